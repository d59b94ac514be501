/*
 * Handles the rating dialog for a novel detail screen: on confirm it sends the chosen score with
 * the activity's articleId through ArticleRatingTask and toasts the outcome, while cancel does
 * nothing.
 */
package com.valrovel.cn.read;

import android.widget.Toast;

import com.valrovel.cn.bean.ArticleRatingResp;
import com.valrovel.cn.network.task.ArticleRatingTask;
import com.valrovel.cn.widget.RatingDialog;
import com.welveria.network.callback.LoadingCallback;

class RatingDialogListener implements RatingDialog.Callback {
    final NovelDetailActivity activity;

    RatingDialogListener(NovelDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm(int score) {
        new ArticleRatingTask(new LoadingCallback<ArticleRatingResp>() {
            @Override
            public void onSuccess(ArticleRatingResp data) {
                String tips = "评分成功";
                // A non-zero code means the server refused the rating, so its own message replaces
                // the success text in the toast.
                if (data.getCode() != 0) {
                    tips = data.getMessage();
                }
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            }
        }).put("articleId", activity.articleId)
                .put("score", score)
                .exe();
    }

    @Override
    public void onCancel() {

    }
}
