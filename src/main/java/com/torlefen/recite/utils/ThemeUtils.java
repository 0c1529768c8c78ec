/*
 * Applies the user's current skin to views by looking up resources whose names depend on the
 * selected theme. getSuffix reads the skin index from UserSession and maps it to a suffix;
 * getResId appends that suffix to a base name and resolves it by name through the application
 * context's Resources.getIdentifier. Most public methods then turn the id into a color, background
 * or image and set it on the given widget. A few methods instead switch on the index directly,
 * either to pick fixed color literals or to tell the default skin from the seasonal ones. Most of
 * them catch any exception, print its stack trace and leave the widget as it was.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.view.Lrc.LrcView;
import com.torlefen.recite.view.LwSwitchButton;
import com.torlefen.recite.view.Switch.FragmentButton;
import com.torlefen.recite.view.progress.FloatTextProgressBar;
import com.torlefen.recite.view.progress.FloatTextProgressDownBar;
import com.torlefen.recite.view.shadow.LmShadow;
import com.torlefen.recite.view.tablayout.TabLayout;
import com.torlefen.recite.view.textView.TagSpan;
import com.like.LikeButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * 首页主题加载图片
 */

public class ThemeUtils {

    private static final String TAG = ThemeUtils.class.getSimpleName();

    /**
     * Suffixes appended to a base resource name. getSuffix maps skin index 0 to _default and
     * indices 1 to 4 to spring, summer, autumn and winter, so each themed resource must exist
     * under all five suffixed names.
     */
    private static final String SKIN_AUTUMN = "_autumn";    //秋
    private static final String SKIN_WINTER = "_winter";    //冬
    private static final String SKIN_DEFAULT = "_default";  //原始
    private static final String SKIN_SPRING = "_spring";    //春
    private static final String SKIN_SUMMER = "_summer";    //夏


    /**
     * 取得上下文
     */
    private static Context getContext() {
        // Every lookup in this class goes through this application-wide context, even when a
        // caller passes its own Context. Methods that take one use it only for ImageUtils.load.
        return SysApplication.getContext();
    }

    /**
     * 获取日期选择器颜色
     */
    public static int getDataPickColor() {
        // Same lookup as getShemeColor, for example "sheme_winter" when the skin index is 4. A
        // missing name gives id 0, and ContextCompat.getColor then throws
        // Resources.NotFoundException, which reaches the caller because nothing here catches it.
        String mPkgName = getContext().getPackageName();
        String color_name = "sheme" + getSuffix();
        int resid = getContext().getResources().getIdentifier(color_name, "color", mPkgName);
        return ContextCompat.getColor(getContext(), resid);
    }

    public static TagSpan getHightLightColor(Context mContext) {
        // The name resolved is "sheme_alpha" plus the suffix, so index 1 looks up
        // "sheme_alpha_spring". The color is resolved by hand before being passed to TagSpan
        // together with a fixed black. Nothing here catches a failed lookup.
        int bg = getResId("sheme_alpha", "color");
        bg = ContextCompat.getColor(getContext(), bg);
        return new TagSpan(bg, Color.parseColor("#000000"));
    }

    /**
     * 获取当前主题对应的资源id
     */
    public static int getResId(String name, String resType) {
        // Builds the full name, for example "icon_home_listen" + "_summer" for index 2, and
        // returns the id that getIdentifier finds. If no resource of that type has that name,
        // getIdentifier returns 0 and no exception is thrown here; the failure only shows up in
        // whatever uses the id.
        String mPkgName = getContext().getPackageName();
        String resName = name + getSuffix();
        int resid = getContext().getResources().getIdentifier(resName, resType, mPkgName);
        return resid;
    }

    /**
     * 获取主题颜色
     */
    public static int getShemeColor() {
        // Returns the resolved color value, not the resource id, of "sheme" plus the current
        // suffix. Other methods call getResId("sheme", "color") and resolve it themselves to get
        // the same value.
        String mPkgName = getContext().getPackageName();
        String color_name = "sheme" + getSuffix();
        int resid = getContext().getResources().getIdentifier(color_name, "color", mPkgName);
        return ContextCompat.getColor(getContext(), resid);
    }


    /**
     * 获取样式后缀
     */
    private static String getSuffix() {
        try {
            // Any index outside 0 to 4 matches no case and keeps the initial _default. The catch
            // covers a failure while reading the session, which also falls back to _default, so
            // this method always returns one of the five suffixes.
            int skInex = UserSession.getInstance().getCurrentIndex();
            String suffix = SKIN_DEFAULT;
            switch (skInex) {
                case 0:
                    suffix = SKIN_DEFAULT;
                    break;

                case 1:
                    suffix = SKIN_SPRING;
                    break;

                case 2:
                    suffix = SKIN_SUMMER;
                    break;

                case 3:
                    suffix = SKIN_AUTUMN;
                    break;

                case 4:
                    suffix = SKIN_WINTER;
                    break;
            }
            return suffix;
        } catch (Exception e) {
            e.printStackTrace();
            return SKIN_DEFAULT;
        }
    }


    public static int getTextColor() {
        // The index is read outside the try, so an exception from UserSession reaches the caller.
        // Index 0 and any unknown index give color_22, while the seasonal skins 1 to 4 give white.
        // If the color lookup throws, the method returns 0, which is a fully transparent color
        // value.
        int skInex = UserSession.getInstance().getCurrentIndex();
        try {
            int resColor = 0;
            switch (skInex) {
                case 0:
                    resColor = ContextCompat.getColor(getContext(), R.color.color_22);
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    resColor = ContextCompat.getColor(getContext(), R.color.white);
                    break;

                default:
                    resColor = ContextCompat.getColor(getContext(), R.color.color_22);
                    break;
            }
            return resColor;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 加载首页修改图
     */
    public static void loadBookModify(TextView textView) {
        try {
            // Sets a themed bordered background and a themed text color. If the drawable lookup
            // throws, the text color step is skipped.
            textView.setBackgroundResource(getResId("shape_border_home_modify", "drawable"));
            int textColor = getResId("home_edit", "color");
            textColor = ContextCompat.getColor(getContext(), textColor);
            textView.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载首页背景图
     */
    public static void loadHomeBg(GifImageView imageView) {
        try {
            // The background comes from the mipmap folder, not drawable, under "icon_home_skin_bg"
            // plus the suffix.
            imageView.setBackgroundResource(getResId("icon_home_skin_bg", "mipmap"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载提示背景图
     */
    public static void loadHomeTipBg(Context mContext, ImageView imageView, TextView textView) {
        try {
            // Uses fixed resources instead of suffixed names. The default skin (index 0) gets its
            // own arrow and bubble shape, and every seasonal skin shares the other pair.
            if (UserSession.getInstance().getCurrentIndex() == 0) {
                ImageUtils.load(mContext, R.mipmap.icon_home_dialog_default_arrow, imageView);
                textView.setBackgroundResource(R.drawable.shape_home_study_default_dialog);
            } else {
                ImageUtils.load(mContext, R.mipmap.icon_home_dialog_arrow, imageView);
                textView.setBackgroundResource(R.drawable.shape_home_study_dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载听词图标
     */
    public static void loadIconListen(ImageView imageView) {
        try {
            // ImageUtils.load receives a resource id, so if the suffixed mipmap is missing it gets
            // 0.
            int icon_listen = getResId("icon_home_listen", "mipmap");
            ImageUtils.load(getContext(), icon_listen, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载实操图标
     */
    public static void loadIconPractise(ImageView imageView) {
        try {
            int icon_practise = getResId("icon_home_practise", "mipmap");
            ImageUtils.load(getContext(), icon_practise, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadMasterBg(ImageView imageView, String background) {
        try {
            // The caller supplies the base name, for example "bg_x" becomes "bg_x_autumn" for
            // index 3. If the name is not found, the id is 0, and setBackgroundResource with 0
            // removes any existing background.
            imageView.setBackgroundResource(getResId(background, "drawable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载词组标签图
     */
    public static void loadPhraseLabel(ImageView imageView) {
        try {
            int icon_group_label = getResId("icon_home_label_group", "mipmap");
            ImageUtils.load(getContext(), icon_group_label, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载听词进度条颜色字体颜色
     */
    public static void loadTextListen(TextView textView) {
        try {
            // Uses the same "listen_practise" color as loadTextPractise, so both texts always
            // share one color for a given skin.
            int color_ids = getResId("listen_practise", "color");
            color_ids = ContextCompat.getColor(getContext(), color_ids);
            textView.setTextColor(color_ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载实操词进度颜色
     */
    public static void loadTextPractise(TextView textView) {
        try {
            int color_ids = getResId("listen_practise", "color");
            color_ids = ContextCompat.getColor(getContext(), color_ids);
            textView.setTextColor(color_ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载首页模块的字体样式
     */
    public static void loadTextviewColor(TextView textView) {
        try {
            // Word modules use "grasp_word" and phrase modules use "grasp_phrase" (see
            // loadTextviewPhraseColor), so the two can be colored differently within one skin.
            int color_ids = getResId("grasp_word", "color");
            color_ids = ContextCompat.getColor(getContext(), color_ids);
            textView.setTextColor(color_ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载首页模块的字体样式
     */
    public static void loadTextviewPhraseColor(TextView textView) {
        try {
            int color_ids = getResId("grasp_phrase", "color");
            color_ids = ContextCompat.getColor(getContext(), color_ids);
            textView.setTextColor(color_ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载单词标签图
     */
    public static void loadWordLabel(ImageView imageView) {
        try {
            // Resolves the word label from "icon_home_label_word"; loadPhraseLabel uses the
            // parallel "icon_home_label_group" name.
            int icon_word_lable = getResId("icon_home_label_word", "mipmap");
            ImageUtils.load(getContext(), icon_word_lable, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置方形边框背景
     */
    public static void setButtonBorderSquareBg(TextView textView) {
        // Unlike its neighbours this call has no try block, so an exception, for example from a
        // null textView, reaches the caller. It sets only the background, not the text color.
        textView.setBackgroundResource(getResId("select_border", "drawable"));
    }

    /**
     * 设置圆背景
     */
    public static void setButtonRoundBg(TextView textView) {
        try {
            // The background is set first, then setTvColor picks a text color that contrasts with
            // it. A failure in the background lookup skips the text color too.
            textView.setBackgroundResource(getResId("select_fill_radius_shadow", "drawable"));
            setTvColor(textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置小圆背景
     */
    public static void setButtonSamllRadiusBgColor(TextView textView) {
        // Returns quietly on null; the other button helpers rely on their catch block to absorb
        // the NullPointerException instead.
        if (textView == null) return;
        try {
            textView.setBackgroundResource(getResId("shape_eight", "drawable"));
            setTvColor(textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置方形背景
     */
    public static void setButtonSquareBg(TextView textView) {
        try {
            textView.setBackgroundResource(getResId("select_fill_eight_shadow", "drawable"));
            setTvColor(textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFragmentBtn(FragmentButton fragmentButton) {
        try {
            // The checked text color comes from getTextColor, which is dark for the default skin
            // and white for seasonal skins. The rectangle uses the themed "sheme" color.
            // invalidate is called so the button redraws with the new colors.
            int colors = getResId("sheme", "color");
            fragmentButton.setTextCheckedColor(getTextColor());
            fragmentButton.setBackRectColor(ContextCompat.getColor(getContext(), colors));
            fragmentButton.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载颜色
     */
    public static void setFtDownProgressStyle(FloatTextProgressDownBar ftProgressBar) {
        try {
            // One themed color is applied to the bar through setUnifyColor. The text color comes
            // from getTextColor, so it follows the same dark-or-white rule as other themed
            // controls.
            int colors = getResId("sheme", "color");
            ftProgressBar.setUnifyColor(ContextCompat.getColor(getContext(), colors));
            ftProgressBar.invalidate();
            ftProgressBar.setTextColor(getTextColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载进度条背景
     */
    public static void setFtProgressStyle(FloatTextProgressBar ftProgressBar) {
        try {
            // Same as setFtDownProgressStyle but for the plain bar, and it leaves the text color
            // unchanged.
            int colors = getResId("sheme", "color");
            ftProgressBar.setUnifyColor(ContextCompat.getColor(getContext(), colors));
            ftProgressBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页开始按钮
     */
    public static void setHomeStartBotton(TextView textView) {
        try {
            // Only the background is themed; text color is left as it is.
            textView.setBackgroundResource(getResId("shape_start_btn", "drawable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动画图标
     */
    public static void setIconDynamicVoice(Context mContext, ImageView imageView) {
        if (imageView == null) return;
        try {
            // This animated icon is looked up among drawables, while the other icons here are
            // mipmaps.
            int res_num = getResId("icon_voice_dynamic", "drawable");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分类菜单图标
     */
    public static void setIconMenuClass(Context mContext, ImageView imageView) {
        try {
            // The three menu icon setters differ only in base name: icon_menu_class,
            // icon_menu_home and icon_menu_mine, each with the current suffix.
            int res_num = getResId("icon_menu_class", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页图标
     */
    public static void setIconMenuHome(Context mContext, ImageView imageView) {
        try {
            int res_num = getResId("icon_menu_home", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置我的图标
     */
    public static void setIconMenuMine(Context mContext, ImageView imageView) {
        try {
            int res_num = getResId("icon_menu_mine", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIconPlay(Context mContext, ImageView imageView) {
        try {
            // Resolves "icon_listen_play" plus the suffix and loads it into the view through the
            // caller's context.
            int icon = getResId("icon_listen_play", "mipmap");
            ImageUtils.load(mContext, icon, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页设置图标
     */
    public static void setIconSetting(Context mContext, ImageView imageView) {
        try {
            // Same pattern as the menu icons, with base name "icon_set".
            int res_num = getResId("icon_set", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置声音图标
     */
    public static void setIconVoice(Context mContext, ImageView imageView) {
        try {
            // Resolves "icon_voice" plus the suffix from the mipmap folder; setIconDynamicVoice is
            // the drawable-based animated variant.
            int res_num = getResId("icon_voice", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置收藏图标
     */
    public static void setIconWordStore(Context mContext, ImageView imageView) {
        try {
            // Shares the "icon_word_store" name with setLikeButton, so the standalone favourite
            // icon matches the liked state of the like button.
            int res_num = getResId("icon_word_store", "mipmap");
            ImageUtils.load(mContext, res_num, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Like按钮
     */
    public static void setLikeButton(LikeButton likeButton, boolean isLikeStatus) {
        try {
            // The themed icon is used for the liked state, while the not-liked drawable is the
            // same for every skin.
            int unlike_store = getResId("icon_word_store", "mipmap");
            likeButton.setUnlikeDrawableRes(R.mipmap.icon_word_no_store);
            likeButton.setLikeDrawableRes(unlike_store);

            // This is a resource id, not a resolved color. setExplodingDotColorsRes takes ids, so
            // it is passed on unresolved, as are the fixed red and yellow ids for the circle.
            int colors = getResId("sheme", "color");

            likeButton.setCircleStartColorRes(R.color.red);
            likeButton.setCircleEndColorRes(R.color.color_ffe71c);
            likeButton.setExplodingDotColorsRes(colors, colors);
            likeButton.setAnimationScaleFactor(2);
            // The liked state is set last, after all drawables and colors, so the initial state
            // shows with the themed resources.
            likeButton.setLiked(isLikeStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置歌词View色彩
     */
    public static void setLrcViewColor(LrcView lrc) {
        try {
            // Only the current-line text color is themed, and invalidate makes the view redraw
            // with it.
            int color = getResId("sheme", "color");
            lrc.setTextColorCur(ContextCompat.getColor(getContext(), color));
            lrc.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置输入框样式
     */
    public static void setMaterialEdit(MaterialEditText mMaterialEditText) {
        try {
            // Sets the edit text's primary color to the themed "sheme" color.
            int colors = getResId("sheme", "color");
            mMaterialEditText.setPrimaryColor(ContextCompat.getColor(getContext(), colors));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载词组进度颜色
     */
    public static void setPhraseProgressStyle(ZzHorizontalProgressBar zProgressBar) {
        try {
            // These starting values equal the index 0 pair, so any index outside 0 to 4 shows the
            // same colors as the default skin.
            int First_Color = 0xFFFAD00F;
            int Second_Color = 0xFFFAB401;
            int skInex = UserSession.getInstance().getCurrentIndex();
            switch (skInex) {
                case 0:
                    First_Color = 0xFFFAD00F;
                    Second_Color = 0xFFFAB401;
                    break;

                case 1:
                    First_Color = 0xFFFFA6D6;
                    Second_Color = 0xFFFC61B4;
                    break;

                case 2:
                    First_Color = 0xFF62C4F1;
                    Second_Color = 0xFF02A4EE;
                    break;

                case 3:
                    First_Color = 0xFFF1C43C;
                    Second_Color = 0xFFF4B804;
                    break;

                case 4:
                    First_Color = 0xFF73BFB9;
                    Second_Color = 0xFF0ABCAE;
                    break;
            }
            // Both ends of each gradient get the same value, so each bar is drawn in one solid
            // color per skin. For example, index 2 gives 0xFF62C4F1 for the first bar and
            // 0xFF02A4EE for the second.
            zProgressBar.setGradientColor(First_Color, First_Color);//设置进度条渐变色、颜色
            zProgressBar.setSecondGradientColor(Second_Color, Second_Color);//设置第二进度条渐变色、颜色
            zProgressBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载进度条样式
     */
    public static void setProgressStyle(ProgressBar mGraspProgress) {
        try {
            int resId = getResId("progress_home_grasp_group", "drawable");
            // Resolves the themed layer drawable by hand instead of passing an id, so the bounds
            // can be set before it is attached.
            Drawable drawable = getContext().getResources().getDrawable(resId);
            // Copies the bounds of the current progress drawable so the new one draws at the same
            // size right away. If the bar has no progress drawable, this throws and the catch
            // leaves the old one in place.
            drawable.setBounds(mGraspProgress.getProgressDrawable().getBounds());
            mGraspProgress.setProgressDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置阴影布局
     */
    public static void setShadowBgColor(LmShadow lmShadow) {
        try {
            // Fills the shadow layout with the themed color and redraws it; setShadowBorderRes
            // sets a themed border drawable instead.
            int colors = getResId("sheme", "color");
            lmShadow.setBackGroundColor(ContextCompat.getColor(getContext(), colors));
            lmShadow.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setShadowBorderRes(LmShadow lmShadow) {
        try {
            // Uses the same "shape_border_bold" name as setViewBoldBgRes, then invalidates so the
            // shadow view redraws.
            lmShadow.setBackgroundResource(getResId("shape_border_bold", "drawable"));
            lmShadow.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载颜色
     */
    public static void setSwitchBackgrand(LwSwitchButton swBtn) {
        try {
            // Checked and unchecked colors are both set to the themed color, so only the thumb
            // position shows the switch state.
            int colors = getResId("sheme", "color");
            swBtn.setUncheckColor(ContextCompat.getColor(getContext(), colors));
            swBtn.setCheckedColor(ContextCompat.getColor(getContext(), colors));
            swBtn.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置滑动导航栏的色彩
     */
    public static void setTabLayoutColor(TabLayout mTabLayout) {
        try {
            int c_id = getResId("sheme", "color");
            // Calls SysApplication.getContext() directly, which is the same context that
            // getContext() returns.
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(SysApplication.getContext(), c_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TextView
     */
    public static void setTextColor(TextView textView) {
        try {
            // Uses the themed "sheme" color itself as the text color. setTvColor instead picks a
            // dark or white color depending on the skin.
            int colors = getResId("sheme", "color");
            textView.setTextColor(ContextCompat.getColor(getContext(), colors));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载首页模块的字体样式
     */
    public static void setTvColor(TextView textView) {
        try {
            int colors;
            // Index 0 gives color_44 here, while getTextColor gives color_22 for index 0. Any
            // index outside 0 to 4 falls to color_22, and the seasonal skins 1 to 4 give white.
            int skInex = UserSession.getInstance().getCurrentIndex();
            switch (skInex) {
                case 0:
                    colors = ContextCompat.getColor(getContext(), R.color.color_44);
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    colors = ContextCompat.getColor(getContext(), R.color.white);
                    break;

                default:
                    colors = ContextCompat.getColor(getContext(), R.color.color_22);
                    break;
            }
            textView.setTextColor(colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置view的背景色
     */
    public static void setViewBgColor(View view) {
        // Returns early on null. setViewBgRes, setViewBoldBgRes and setViewRoundBg have no such
        // check, so for them a null view ends in the catch block instead.
        if (view == null) return;
        try {
            int colors = getResId("sheme", "color");
            view.setBackgroundColor(ContextCompat.getColor(getContext(), colors));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewBgRes(View view) {
        try {
            // Applies the same "select_border" drawable as setButtonBorderSquareBg, but inside a
            // try block and for any View.
            view.setBackgroundResource(getResId("select_border", "drawable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewBoldBgRes(View view) {
        try {
            // Applies the themed "shape_border_bold" drawable to any View.
            view.setBackgroundResource(getResId("shape_border_bold", "drawable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewRoundBg(View view) {
        try {
            // Sets the same round background as setButtonRoundBg but leaves the text color alone,
            // so it also works for views that are not TextViews.
            view.setBackgroundResource(getResId("select_fill_radius_shadow", "drawable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载单词进度条颜色
     */
    public static void setWordProgressStyle(ZzHorizontalProgressBar zProgressBar) {
        try {
            // Unlike setPhraseProgressStyle, the starting first color 0xFFF39726 differs from the
            // index 0 value 0xFFF0A140. An out-of-range index therefore shows a slightly different
            // first bar than the default skin, with the same second bar 0xFFF18704.
            int First_Color = 0xFFF39726;
            int Second_Color = 0xFFF18704;
            int skInex = UserSession.getInstance().getCurrentIndex();
            switch (skInex) {
                case 0:
                    First_Color = 0xFFF0A140;
                    Second_Color = 0xFFF18704;
                    break;

                case 1:
                    First_Color = 0xFFFF8B9F;
                    Second_Color = 0xFFFE506D;
                    break;

                case 2:
                    First_Color = 0xFF5B98D2;
                    Second_Color = 0xFF2780D4;
                    break;

                case 3:
                    First_Color = 0xFFCD6E34;
                    Second_Color = 0xFFCF5003;
                    break;

                case 4:
                    First_Color = 0xFF03CB78;
                    Second_Color = 0xFF03A864;
                    break;
            }
            // As in setPhraseProgressStyle, both gradient ends are equal, so each bar is a solid
            // color. For example, index 4 gives 0xFF03CB78 for the first bar and 0xFF03A864 for
            // the second.
            zProgressBar.setGradientColor(First_Color, First_Color);//设置进度条渐变色、颜色
            zProgressBar.setSecondGradientColor(Second_Color, Second_Color);//设置第二进度条渐变色、颜色
            zProgressBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
