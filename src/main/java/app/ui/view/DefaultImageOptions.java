package app.ui.view;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The transformation images get when no other is asked for: scaled to fill the view, centred,
 * cropped.
 */
public class DefaultImageOptions extends CenterCrop {
}
