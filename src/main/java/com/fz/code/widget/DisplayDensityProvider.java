package com.fz.code.widget;

import android.content.res.Resources;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\u0007\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"", "invoke", "()F", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class DisplayDensityProvider extends Lambda<Float> implements Function0<Float> {
  public static final DisplayDensityProvider INSTANCE = new DisplayDensityProvider();
  
  public DisplayDensityProvider() {
    super(0);
  }
  
  @Override
  public Float invoke() {
    return computeDensity();
  }
  
  public final float computeDensity() {
    Resources resources = Resources.getSystem();
    Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
    return resources.getDisplayMetrics().density;
  }
}
