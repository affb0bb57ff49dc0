package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends b.g.a.j {

  public GlideRequestManager(b.g.a.c glide, b.g.a.p.h lifecycle, b.g.a.p.m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public b.g.a.i d(Class resourceClass) {
    // Every builder from this manager gets k_3 and l from this manager, and this manager as its
    // second argument.
    return new GlideRequestBuilder<>(k_3, this, resourceClass, l);
  }

  @Override
  public b.g.a.i e() {
    // Builds a Bitmap request, then applies the options held in b.g.a.j.i.
    return (GlideRequestBuilder) d(Bitmap.class).D_2(b.g.a.j.i);
  }


  @Override
  public b.g.a.i i(String str) {
    // This sets N and S directly instead of calling M(), as loadString does.
    b.g.a.i request = f();
    request.N = str;
    request.S = true;
    return request;
  }

  @Override
  public void l(b.g.a.s.g gVar) {
    // Other option types are applied to a new GlideRequestOptions, so super.l always receives this
    // subclass.
    if (gVar instanceof GlideRequestOptions) {
      super.l(gVar);
    } else {
      super.l(new GlideRequestOptions().applyRequestOptions(gVar));
    }
  }


  @Override
  public GlideRequestBuilder<Drawable> f() {
    return (GlideRequestBuilder<Drawable>) d(Drawable.class);
  }

  public GlideRequestBuilder<Drawable> loadString(String str) {
    b.g.a.i request = f();
    request.M(str);
    return (GlideRequestBuilder<Drawable>) request;
  }
}
