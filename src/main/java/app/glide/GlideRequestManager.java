/*
 * Hands out GlideRequestBuilder instances in place of Glide's own builders, and turns default
 * options into GlideRequestOptions before storing them. as() builds each builder, and asDrawable,
 * asBitmap and load(String) reach it through the superclass, which is why their casts hold.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every builder from this manager gets glide and context from this manager, and this manager
    // as its second argument.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // Builds a Bitmap request with the bitmap decode options.
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }


  /**
   * Goes through asDrawable, so a string model is loaded as a Drawable; loadString below does the
   * same through the builder's loadString.
   */
  @Override
  public GlideRequestBuilder<Drawable> load(String str) {
    return asDrawable().load(str);
  }

  /**
   * A plain RequestOptions is copied into a new GlideRequestOptions through applyRequestOptions
   * before being stored: options with only a placeholder set arrive as a GlideRequestOptions
   * carrying that placeholder. Options already of that class are stored as given.
   */
  @Override
  protected void setRequestOptions(RequestOptions gVar) {
    if (gVar instanceof GlideRequestOptions) {
      super.setRequestOptions(gVar);
    } else {
      super.setRequestOptions(new GlideRequestOptions().applyRequestOptions(gVar));
    }
  }


  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  public GlideRequestBuilder<Drawable> loadString(String str) {
    return asDrawable().loadString(str);
  }
}
