/*
 * Shows a book's comments with their nested replies, and lets the user post a comment, reply to
 * one, or like and unlike one. Comments are fetched into a shared list that the outer adapter also
 * holds, and a main-looper Handler then redraws the list. Tapping a row's reply button puts the
 * shared input box into reply mode by setting isReply and replyCommentId. The send button then
 * posts either a new comment through CommentTask or a reply through the presenter. Presenter calls
 * carry request codes 87003 to 87005, which onRequestDataSuccess matches to show the outcome and,
 * for a reply, to leave reply mode.
 */
package com.valrovel.cn.read;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.network.task.CommentListTask;
import com.valrovel.cn.network.task.CommentTask;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.Comment;
import com.valrovel.cn.read.model.CommentBean;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.view.ScrollLinearLayoutManager;
import com.valrovel.myokhttp.HttpResponse;
import com.welveria.network.callback.LoadingCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String TAG                = "CommentActivityClass";
    /**
     * Intent extra keys written by open and read back in initView.
     */
    public static final String BOOK_ID            = "BOOK_ID";
    public static final String CAPTURE_ID         = "CAPTURE_ID";
    private int                bookId;
    private int                captureId;
    private RecyclerView       recyclerView;
    private CommentAdapter     adapter;
    /**
     * True from a reply-button tap until a successful reply response. It decides whether send
     * posts a comment or a reply, and which empty-input toast appears.
     */
    private boolean            isReply;
    /**
     * Comment id taken as a String from the tapped row's tag. It is read only while isReply is
     * true.
     */
    private String             replyCommentId;
    private ImageView          sendImage;

    private EditText commentEditText;

    private NovelBean.DataBean novelDetail;

    /**
     * Runs its work on the main thread whatever thread the list callback uses. Any message,
     * whatever its what value, hides the loading state and redraws the list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage");
            showSuccessful();
            refreshAdapter();
        }
    };

    private NovelPresenter presenter;

    private Toolbar toolbar;

    private AppBarLayout appBarLayout;

    /**
     * Starts the activity with both ids as Intent extras, which initView reads back under the same
     * keys.
     */
    public static void open(Context context, int bookId, int captureId) {
        Intent starter = new Intent(context, CommentActivity.class);
        starter.putExtra(BOOK_ID, bookId);
        starter.putExtra(CAPTURE_ID, captureId);
        context.startActivity(starter);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initBodyView(View bodyView) {
        // The adapter keeps a reference to the activity's comments list, not a copy, so
        // loadComments can refill that list in place and only a notify is needed. The field
        // initializer has already run by this point, so the list is non-null even though it is
        // declared further down.
        adapter = new CommentAdapter(comments);
        recyclerView = findViewById(R.id.comment_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sendImage = findViewById(R.id.image_send_comment);
        sendImage.setOnClickListener(this);
        commentEditText = findViewById(R.id.edit_text_comment);
    }

    @Override
    protected void initView() {
        // Missing extras fall back to 0.
        bookId = getIntent().getIntExtra(BOOK_ID, 0);
        captureId = getIntent().getIntExtra(CAPTURE_ID, 0);
        presenter = new NovelPresenter(this);
        // The request starts before showLoading. The success path posts to the handler instead of
        // calling showSuccessful directly, so the loading state is hidden only after this method
        // has returned.
        loadComments();
        novelDetail = ReadUtils.getDetail(this, bookId);
        showLoading();
        ViewsReportStorage.setChapterId(captureId);
        super.initView();
    }

    private List<CommentBean.DataBean.ListBean> comments = new ArrayList<>();

    /**
     * Fetches with bookId and the fixed values 1 and 10, then replaces the contents of the list
     * rather than the list itself. When the response has no data nothing changes and the loading
     * state stays visible. It is called again after a comment is posted successfully.
     */
    private void loadComments() {
        new CommentListTask(new LoadingCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                if (commentBean.getData() != null) {
                    comments.clear();
                    comments.addAll(commentBean.getData().getList());
                    handler.sendEmptyMessage(1);
                }
            }
        }).exe(bookId, 1, 10);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds one row per top-level comment, backed by the activity's comments list.
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        private List<CommentBean.DataBean.ListBean> comments;

        public CommentAdapter(List<CommentBean.DataBean.ListBean> comments) {
            this.comments = comments;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            holder.bindComment(comments.get(position));
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comments, parent,
                    false);
            return new CommentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    /**
     * Each row stores its comment id as a String tag on the reply and like buttons. onClick reads
     * the id from that tag.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView          nameView;
        private TextView          contentView;
        private TextView          timeView;
        private LinearLayout      replyButton;
        private LinearLayout      zanButton;
        private final CircleImageView avatarView;
        private final ImageView       zanIcon;
        private final RecyclerView    replyRecycler;
        private CommentBean.DataBean.ListBean boundComment;

        public CommentViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            replyButton = view.findViewById(R.id.tv_reply);
            zanButton = view.findViewById(R.id.tv_zan);
            avatarView = view.findViewById(R.id.iv_head);
            zanIcon = view.findViewById(R.id.iv_zan);
            replyRecycler = view.findViewById(R.id.recyclerview);
            replyButton.setOnClickListener(this);
            zanButton.setOnClickListener(this);
        }

        /**
         * Keeps the comment in boundComment for the like toggle and writes its id into both button
         * tags. A fresh ReplyAdapter is built on every bind, so a recycled row shows only the new
         * comment's replies.
         */
        public void bindComment(CommentBean.DataBean.ListBean comment) {
            boundComment = comment;
            nameView.setText(comment.getUser().getNickname());
            Glide.with(CommentActivity.this).load(comment.getUser().getAvatar()).into(avatarView);
            contentView.setText(comment.getContent());
            Log.d(TAG, "getCreatedAt = " + comment.getCreatedAt());
            // createdAt is in seconds. Widening it to long before multiplying keeps a value such
            // as 1,700,000,000 from overflowing int, whose limit is 2,147,483,647. The date is
            // formatted in the default locale and time zone.
            long timeMillis = ((long) comment.getCreatedAt()) * 1000;
            Log.d(TAG, "time = " + timeMillis);
            Date date = new Date(timeMillis);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeView.setText(format.format(date));
            replyButton.setTag("" + comment.getCommentId());
            zanButton.setTag("" + comment.getCommentId());
            // An isLikes of 1 marks the icon selected, and any other value leaves it unselected.
            zanIcon.setSelected(comment.getIsLikes() == 1);
            ReplyAdapter adapter = new ReplyAdapter(comment.getReplyList());
            replyRecycler.setLayoutManager(new ScrollLinearLayoutManager(CommentActivity.this,
                    LinearLayoutManager.VERTICAL, false));
            replyRecycler.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reply:
                    // Focus moves to the shared input before the keyboard is toggled. The row's id
                    // is kept so that the next send becomes a reply to this comment. Reply mode
                    // stays on until onRequestDataSuccess receives code 87003.
                    commentEditText.setFocusable(true);
                    commentEditText.setFocusableInTouchMode(true);
                    commentEditText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    isReply = true;
                    replyCommentId = (String) v.getTag();
                    break;
                case R.id.tv_zan:
                    // The icon flips at once, before the server answers, and the bound comment's
                    // isLikes with it, so rebinding this row shows the new state.
                    boolean isLikePrevious = zanIcon.isSelected();
                    zanIcon.setSelected(!isLikePrevious);
                    boundComment.setIsLikes(isLikePrevious ? 0 : 1);
                    // The tag holds the comment id set in bindComment. The previous state picks
                    // the call: unliking sends code 87004 and liking sends 87005, and
                    // onRequestDataSuccess shows a toast for each.
                    final String commentKey = (String) v.getTag();
                    if (isLikePrevious) {
                        presenter.unlikes(null, 87004, commentKey);
                    } else {
                        presenter.likes(null, 87005, commentKey);
                    }
                    break;
            }
        }
    }

    /**
     * Adapter for the replies nested inside one comment row, backed by that comment's reply list.
     */
    private class ReplyAdapter extends RecyclerView.Adapter<ReplyViewHolder> {

        private List<CommentBean.DataBean.ListBean.ReplyListBean> replies;

        public ReplyAdapter(List<CommentBean.DataBean.ListBean.ReplyListBean> replies) {
            this.replies = replies;
        }

        @Override
        public void onBindViewHolder(ReplyViewHolder holder, int position) {
            holder.bindReply(replies.get(position));
        }

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comments_reply,
                    parent, false);
            return new ReplyViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }
    }

    private class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView              nameView;
        private TextView              contentView;
        private TextView              timeView;
        private final CircleImageView avatarView;

        public ReplyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            avatarView = view.findViewById(R.id.iv_head);
        }

        public void bindReply(CommentBean.DataBean.ListBean.ReplyListBean reply) {
            nameView.setText(reply.getUser().getNickname());
            Glide.with(CommentActivity.this).load(reply.getUser().getAvatar()).into(avatarView);
            // Builds the prefix, the reply user, a colon and the content, then colours only the
            // reply user's name. The span starts at index 2, after the two-character prefix, and
            // ends before the colon. For a reply user "Ann", replyName has length 5, so indices 2
            // to 5 cover exactly "Ann".
            String replyName = "回复" + reply.getReplyUser();
            String string = replyName + ":" + reply.getContent();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00c298"));
            spannableString.setSpan(span, 2, replyName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            Log.d(TAG, "getCreatedAt = " + reply.getCreatedAt());
            // Uses the same seconds-to-milliseconds conversion and format as bindComment.
            long timeMillis = ((long) reply.getCreatedAt()) * 1000;
            Log.d(TAG, "time = " + timeMillis);
            Date date = new Date(timeMillis);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeView.setText(format.format(date));
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_send_comment:
                String content = commentEditText.getText().toString();
                Log.d(TAG, "isReply = " + isReply);
                Log.d(TAG, "commentId = " + replyCommentId);
                // Empty input is refused with a toast whose wording depends on isReply, and
                // nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    if (isReply) {
                        ToastUtils.s(this, "请输入回复内容");
                    } else {
                        ToastUtils.s(this, "请输入评论内容");
                    }
                    return;
                }
                // A new comment is posted against captureId, not bookId, and on success the box is
                // cleared and the whole list is fetched again. A reply goes through the presenter
                // with code 87003, and its text is cleared only when that code comes back.
                if (!isReply) {
                    new CommentTask(new LoadingCallback<Comment>() {
                        @Override
                        public void onSuccess(Comment data) {
                            ToastUtils.s(CommentActivity.this, "评论成功");
                            commentEditText.setText("");
                            loadComments();
                        }
                    }).exe(captureId, content);
                } else {
                    presenter.replyComment(null, 87003, replyCommentId, content);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestDataSuccess(int what, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(what, response);
        Log.d(TAG, "onRequestDataSuccess" + what);
        Log.d(TAG, "publicBean.success = " + response.success);
        Log.d(TAG, "publicBean.data = " + response.data);
        switch (what) {
            case 87003:
                //reply successful
                ToastUtils.s(this, "回复成功");
                isReply = false;
                commentEditText.setText("");
                commentEditText.clearFocus();
                break;
            case 87004:
                ToastUtils.s(this, "已取消点赞");
                break;
            case 87005:
                ToastUtils.s(this, "已点赞");
                break;
        }
    }

    @Override
    protected String getTitleName() {
        return "本书评论";
    }
}
