/*
 * Builds the banner layout in code. A bottom-aligned vertical LinearLayout holds a horizontally
 * centered RelativeLayout, which contains the ad image with id 99980 and a close button with id
 * 99981 pinned to the image's top-right corner. Both views share the one click listener passed in.
 * BannerAdController looks up the image by 99980 to attach its tap handler.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.DeviceInfo;

public class BannerViewFactory {

    public static View createBannerView(Context ctx, int height, int width, View.OnClickListener listener) {

        LetoTrace.d("AdView", "initBannerView");
        LinearLayout root;
        RelativeLayout bannerContainer;
        ImageView bannerImage;
        RelativeLayout.LayoutParams lp;
        ImageView bannerClose;
        LinearLayout.LayoutParams lp2;


        root = new LinearLayout(ctx);
        root.setGravity(Gravity.BOTTOM);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParam);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        bannerContainer = new RelativeLayout(ctx);
        bannerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        bannerContainer.setBackgroundColor(Color.TRANSPARENT);

        bannerImage = new ImageView(ctx);
        bannerImage.setId(99980);
        bannerImage.setOnClickListener(listener);
        bannerImage.setBackgroundColor(Color.TRANSPARENT);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        int widthTmp = width;
        int heightTmp = height;
        // Each dimension falls back to MATCH_PARENT on its own when it reaches the size DeviceInfo
        // reports. For example, width 1200 against a reported 1080 fills the container instead.
        if (DeviceInfo.getWidth(ctx) <= width) {
            widthTmp = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (DeviceInfo.getHeight(ctx) <= height) {
            heightTmp = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        RelativeLayout.LayoutParams vglp = new RelativeLayout.LayoutParams(widthTmp, heightTmp);

        bannerContainer.addView(bannerImage, vglp);

        bannerClose = new ImageView(ctx);
        bannerClose.setId(99981);
        bannerClose.setOnClickListener(listener);
        // The close icon is looked up by name at runtime. If no drawable has that name,
        // getIdentifier returns 0 and no icon is shown.
        bannerClose.setImageResource(ctx.getResources().getIdentifier("leto_scancode_cancel", "drawable", ctx.getPackageName()));
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning the button to the image's top and right edges keeps it in that corner whatever
        // size the image takes. The 5dp margins inset it from the edges.
        lp.addRule(RelativeLayout.ALIGN_TOP, bannerImage.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, bannerImage.getId());
        lp.topMargin = DensityUtil.dip2px(ctx, 5.0F);
        lp.rightMargin = DensityUtil.dip2px(ctx, 5.0F);
        bannerContainer.addView(bannerClose, lp);

        lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(bannerContainer, lp2);

        return root;
    }

}
