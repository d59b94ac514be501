/*
 * Shows the account card and the menu of account pages. The card is first drawn from the Gson copy
 * of the last good UserCenterTask answer in SpUtils, then refreshed on every onResume and on the
 * two login events; loadUser both updates and clears that copy, and showUser draws whatever it is
 * given. The reading preference is a two-step flow: QueryHobbyTask fetches the stored choice, then
 * a single-choice dialog saves the new gender locally and sends it, with the existing category
 * ids, through MyPresenter.
 */
package com.valrovel.cn.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.HobbyBean;
import com.valrovel.cn.bean.LoginStateChangeEvent;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.bean.UserCenterBean;
import com.valrovel.cn.biz.IKeys;
import com.valrovel.cn.network.task.QueryHobbyTask;
import com.valrovel.cn.network.task.UserCenterTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.ui.activity.settings.CommentHistoryActivity;
import com.valrovel.cn.ui.activity.settings.FindingBookActivity;
import com.valrovel.cn.ui.activity.settings.MessageActivity;
import com.valrovel.cn.ui.activity.settings.SettingActivity;
import com.valrovel.cn.util.UserManager;
import com.welveria.network.callback.LoadingCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 我的: the user card (UserCenterTask, last answer kept under IKeys.userCenterTask) and the entries
 * to messages, my comments, downloads, find-a-book, the reading preference and settings. A visitor
 * is sent to login from the card and from the entries that need an account.
 */
public class MineFragment extends BaseFragment {
    /**
     * Server values for the preference; index 0 matches 男生 and index 1 matches 女生, the order of
     * the dialog items and of which.
     */
    private static final String[] GENDERS = {"male", "female"};
    /**
     * Request code handed to MyPresenter.updateHobby with the preference update.
     */
    private static final int REQUEST_UPDATE_HOBBY = 87001;

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private MyPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Made per view; only the preference dialog uses it.
        presenter = new MyPresenter(this);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvInfo = view.findViewById(R.id.tv_info);
        view.findViewById(R.id.ll_user).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A logged-in user's card does nothing on tap; only a visitor is sent to login.
                if (!UserManager.isUserLogin()) {
                    UserManager.goToLogin(getActivity());
                }
            }
        });
        view.findViewById(R.id.tv_message).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (UserManager.isUserLogin()) {
                    MessageActivity.open(getActivity());
                } else {
                    UserManager.goToLogin(getActivity());
                }
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (UserManager.isUserLogin()) {
                    CommentHistoryActivity.open(getActivity());
                } else {
                    UserManager.goToLogin(getActivity());
                }
            }
        });
        view.findViewById(R.id.tv_download).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The downloaded books only: openDownload would also start a book's download.
                startActivity(new Intent(getActivity(), DownloadActivity.class));
            }
        });
        // Find-a-book, the preference and settings open without any login check.
        view.findViewById(R.id.tv_find_book).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FindingBookActivity.open(getContext());
            }
        });
        view.findViewById(R.id.tv_preference).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                queryHobby();
            }
        });
        view.findViewById(R.id.tv_setting).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SettingActivity.open(getActivity());
            }
        });
        // Draws the saved card before any network reply; an empty or missing copy parses to null,
        // which showUser draws as the visitor card.
        showUser(new Gson().fromJson(SpUtils.getString(IKeys.userCenterTask, ""), UserCenterBean.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, so the card follows changes made on other
        // screens.
        loadUser();
    }

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        loadUser();
    }

    @Subscribe
    public void onLoginStateChange(LoginStateChangeEvent event) {
        loadUser();
    }

    /**
     * The user card needs an account: a visitor's card is reset without asking the server.
     */
    private void loadUser() {
        // The saved copy is cleared too, so a later initView cannot draw the previous account's
        // card.
        if (!UserManager.isUserLogin()) {
            SpUtils.putString(IKeys.userCenterTask, "");
            showUser(null);
            return;
        }
        new UserCenterTask(new LoadingCallback<UserCenterBean>() {
            @Override
            public void onSuccess(UserCenterBean bean) {
                // Only a code-0 answer with data replaces the saved copy; any other answer leaves
                // the card and the cache as they were.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    SpUtils.putString(IKeys.userCenterTask, new Gson().toJson(bean));
                    showUser(bean);
                }
            }
        }).setTag(this).exe();
    }

    private void showUser(UserCenterBean bean) {
        // Views are null until initView runs; a call before that is ignored.
        if (tvNickname == null) {
            return;
        }
        // The login check is repeated so that a cached bean never shows after logout.
        if (bean == null || bean.getData() == null || !UserManager.isUserLogin()) {
            tvNickname.setText("点击登录");
            tvInfo.setText("登录后同步书架和阅读记录");
            ivAvatar.setImageResource(R.drawable.ic_cover_default);
            return;
        }
        UserCenterBean.DataBean data = bean.getData();
        tvNickname.setText(data.getNickname());
        // Daily read time is divided by 60 for 分钟; for an integer value of 150 that is 2, since
        // integer division truncates.
        tvInfo.setText("书架" + data.getShelfCount() + "本 · 评论" + data.getCommentCount()
                + "条 · 今日阅读" + data.getDailyReadTime() / 60 + "分钟");
        Glide.with(this).load(data.getAvatar()).placeholder(R.drawable.ic_cover_default).into(ivAvatar);
    }

    /**
     * Asks for the stored preference, then offers the two channels with the current one checked.
     */
    private void queryHobby() {
        new QueryHobbyTask(new LoadingCallback<HobbyBean>() {
            @Override
            public void onSuccess(HobbyBean bean) {
                // isAdded keeps a reply that arrives after the fragment is detached from reaching
                // requireContext in the dialog.
                if (bean.getData() != null && isAdded()) {
                    showHobbyDialog(bean.getData());
                }
            }
        }).setTag(this).exe();
    }

    private void showHobbyDialog(HobbyBean.DataBean hobby) {
        // The server's gender wins; if it is empty, the locally saved preference is used,
        // defaulting to female.
        String current = TextUtils.isEmpty(hobby.getGender())
                ? SpUtils.getString(AppConstants.preferenceGenderKey, "female") : hobby.getGender();
        // Anything but "male", an unknown value included, checks 女生.
        int checked = GENDERS[0].equals(current) ? 0 : 1;
        new AlertDialog.Builder(requireContext())
                .setTitle("阅读偏好")
                .setSingleChoiceItems(new String[]{"男生", "女生"}, checked, (dialog, which) -> {
                    // Dismissed on the first tap; the local preference is written before the
                    // request, so it stays changed whatever the server answers.
                    dialog.dismiss();
                    SpUtils.putString(AppConstants.preferenceGenderKey, GENDERS[which]);
                    List<Integer> categories = hobby.getCategoryIdList();
                    // Category ids from the query go back unchanged as a comma list, e.g. [3, 7]
                    // becomes "3,7"; a missing list sends an empty string.
                    presenter.updateHobby(CommonResponseBean.class, GENDERS[which],
                            categories == null ? "" : TextUtils.join(",", categories), REQUEST_UPDATE_HOBBY);
                })
                .show();
    }
}
