// Stand-in for LikeButton (not served here): an icon that a click toggles between liked and
// unliked, with a small pop when liked, reporting each change to its OnLikeListener. It draws no
// circle or dot burst, so their colours and scale are taken and not used.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {

    private final ImageView icon;
    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        // The XML attributes reach only FrameLayout, so the drawables and liked state that
        // LikeButton reads from them must be set through the setters here.
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liked = !liked;
                updateIcon();
                if (liked) {
                    icon.setScaleX(0.2f);
                    icon.setScaleY(0.2f);
                    icon.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
                }
                if (onLikeListener != null) {
                    if (liked) {
                        onLikeListener.liked(LikeButton.this);
                    } else {
                        onLikeListener.unLiked(LikeButton.this);
                    }
                }
            }
        });
    }

    private void updateIcon() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        if (res != 0) {
            icon.setImageResource(res);
        }
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(Boolean status) {
        liked = status;
        updateIcon();
    }

    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        updateIcon();
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        updateIcon();
    }

    public void setCircleStartColorRes(int colorRes) {
    }

    public void setCircleEndColorRes(int colorRes) {
    }

    public void setExplodingDotColorsRes(int primaryColorRes, int secondaryColorRes) {
    }

    public void setAnimationScaleFactor(float animationScaleFactor) {
    }
}
