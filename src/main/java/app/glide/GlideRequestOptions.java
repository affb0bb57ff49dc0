/*
 * Narrows Glide's RequestOptions so every chained option call returns GlideRequestOptions, the
 * class GlideRequestManager.setRequestOptions stores. Each method forwards to the same method on
 * RequestOptions and casts the result. The cast holds because the superclass returns this object
 * or, when auto-cloning, a clone, and a clone keeps the runtime class.
 */
package app.glide;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public GlideRequestOptions useAnimationPool(boolean z) {
    return (GlideRequestOptions) super.useAnimationPool(z);
  }

  /**
   * Same call as apply(), but with a typed parameter and a GlideRequestOptions return.
   */
  public GlideRequestOptions applyRequestOptions(BaseRequestOptions<?> requestOptions) {
    // GlideRequestManager uses this to copy plain RequestOptions into a fresh instance; options
    // set in the argument override the ones already here.
    return (GlideRequestOptions) super.apply(requestOptions);
  }

  @Override
  public GlideRequestOptions apply(BaseRequestOptions<?> aVar) {
    return (GlideRequestOptions) super.apply(aVar);
  }

  /**
   * Locks these options and makes later option calls return changed copies, so a shared instance
   * keeps its values.
   */
  @Override
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions decode(Class<?> cls) {
    return (GlideRequestOptions) super.decode(cls);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy kVar) {
    return (GlideRequestOptions) super.diskCacheStrategy(kVar);
  }

  @Override
  public GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  public GlideRequestOptions downsample(DownsampleStrategy kVar) {
    return (GlideRequestOptions) super.downsample(kVar);
  }

  @Override
  public GlideRequestOptions error(int i) {
    return (GlideRequestOptions) super.error(i);
  }

  @Override
  public GlideRequestOptions error(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  /**
   * After lock, changing these options in place throws in Glide unless auto-clone is on; lock an
   * instance before sharing it.
   */
  @Override
  public GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }

  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  /**
   * Width and height are target sizes in pixels.
   */
  @Override
  public GlideRequestOptions override(int i, int i2) {
    return (GlideRequestOptions) super.override(i, i2);
  }

  @Override
  public GlideRequestOptions placeholder(int i) {
    return (GlideRequestOptions) super.placeholder(i);
  }

  @Override
  public GlideRequestOptions placeholder(Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @Override
  public GlideRequestOptions priority(Priority hVar) {
    return (GlideRequestOptions) super.priority(hVar);
  }

  /**
   * Setting the same Option again replaces the earlier value.
   */
  @Override
  public <Y> GlideRequestOptions set(Option<Y> kVar, Y obj) {
    return (GlideRequestOptions) super.set(kVar, obj);
  }

  @Override
  public GlideRequestOptions signature(Key jVar) {
    return (GlideRequestOptions) super.signature(jVar);
  }

  /**
   * true keeps results out of the memory cache only; disk caching follows diskCacheStrategy.
   */
  @Override
  public GlideRequestOptions skipMemoryCache(boolean z) {
    return (GlideRequestOptions) super.skipMemoryCache(z);
  }
}
