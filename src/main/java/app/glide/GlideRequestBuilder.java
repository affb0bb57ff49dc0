/*
 * Narrows Glide's RequestBuilder so each chained call returns GlideRequestBuilder instead of the
 * base type, letting callers keep chaining this class's extra methods applyListener, applyOptions,
 * setOption and loadString. Most methods forward to the same superclass method and cast its
 * result. listener, both load forms, applyListener and loadString instead discard the superclass's
 * return value and hand back this. GlideRequestManager creates instances through its as() override
 * and passes itself as the request manager, so the builders it returns come from this class.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  public GlideRequestBuilder(Glide cVar, RequestManager jVar, Class<TranscodeType> cls, Context context) {
    super(cVar, jVar, cls, context);
  }

  /**
   * The cast holds only while the superclass hands back this builder or a clone of it, since a
   * clone keeps the runtime class GlideRequestBuilder; the same holds for every cast override
   * below.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean z) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(z);
  }

  /**
   * In Glide, listener() replaces any listeners already set, while addListener() further down
   * appends to them; returning this keeps the chain on this object.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> fVar) {
    super.listener(fVar);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> aVar) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(aVar);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object obj) {
    // Both load forms and loadString store the argument as the model through the superclass.
    // Change all three together.
    super.load(obj);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String str) {
    super.load(str);
    return this;
  }

  /**
   * Same call as listener(), but typed to the builder's TranscodeType.
   */
  public GlideRequestBuilder<TranscodeType> applyListener(RequestListener<TranscodeType> fVar) {
    super.listener(fVar);
    return this;
  }

  /**
   * Same call as apply().
   */
  public GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * The copy can be changed without touching this builder; Object.clone keeps the runtime class,
   * which is why this cast is sound.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    // The option goes through this class's set() override, so the result is already a
    // GlideRequestBuilder.
    return set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  /**
   * The int is an Android drawable resource id shown when the load fails; error(Drawable) further
   * down takes the drawable itself.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> error(int i) {
    return (GlideRequestBuilder<TranscodeType>) super.error(i);
  }


  /**
   * A separate name for load(String), calling the same superclass method;
   * GlideRequestManager.loadString reaches it.
   */
  public GlideRequestBuilder<TranscodeType> loadString(String str) {
    super.load(str);
    return this;
  }


  /**
   * override and placeholder return this builder's type.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> override(int i, int i2) {
    return (GlideRequestBuilder<TranscodeType>) super.override(i, i2);
  }

  /**
   * The int is a drawable resource id shown while the load runs; the Drawable form below takes the
   * drawable itself.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int i) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(i);
  }


  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * Same effect as set() below, but calls the superclass directly, skipping this class's set
   * override; both return the cast superclass result.
   */
  public <Y> GlideRequestBuilder<TranscodeType> setOption(Option<Y> kVar, Y y) {
    return (GlideRequestBuilder<TranscodeType>) super.set(kVar, y);
  }

  /**
   * Adds to the listeners already set instead of replacing them, unlike listener() and
   * applyListener().
   */
  @Override
  public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> fVar) {
    return (GlideRequestBuilder<TranscodeType>) super.addListener(fVar);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy kVar) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(kVar);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy kVar) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(kVar);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority hVar) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(hVar);
  }

  /**
   * dontAnimate() stores its option through here; options are keyed by the Option, so setting the
   * same Option again replaces the earlier value.
   */
  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> kVar, Y obj) {
    return (GlideRequestBuilder<TranscodeType>) super.set(kVar, obj);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(Key jVar) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(jVar);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(z);
  }
}
