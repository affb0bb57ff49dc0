package app.glide;

import android.graphics.drawable.Drawable;

/**
 * Every override calls the matching superclass method and casts the result to this class, so
 * chained calls keep the GlideRequestOptions type. A mismatched result fails with
 * ClassCastException.
 */
public final class GlideRequestOptions extends b.g.a.s.g implements Cloneable {

  @Override
  public b.g.a.s.a B(boolean z) {
    return (GlideRequestOptions) super.B(z);
  }

  /**
   * Same call as a(), but with a typed parameter and a GlideRequestOptions return.
   */
  public GlideRequestOptions applyRequestOptions(b.g.a.s.a<?> requestOptions) {
    return (GlideRequestOptions) super.a(requestOptions);
  }

  @Override
  public b.g.a.s.a a(b.g.a.s.a aVar) {
    return (GlideRequestOptions) super.a(aVar);
  }

  @Override
  public b.g.a.s.a c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // clone() goes through d_5() rather than Object.clone(), so it returns whatever d_5 produces.
    return (GlideRequestOptions) super.d_5();
  }

  @Override
  public b.g.a.s.a d_5() {
    return (GlideRequestOptions) super.d_5();
  }

  @Override
  public b.g.a.s.a e(Class cls) {
    return (GlideRequestOptions) super.e(cls);
  }

  @Override
  public b.g.a.s.a f(b.g.a.o.r.k kVar) {
    return (GlideRequestOptions) super.f(kVar);
  }

  @Override
  public b.g.a.s.a h() {
    return (GlideRequestOptions) super.h();
  }

  @Override
  public b.g.a.s.a i(b.g.a.o.t.c.k kVar) {
    return (GlideRequestOptions) super.i(kVar);
  }

  @Override
  public b.g.a.s.a j(int i) {
    return (GlideRequestOptions) super.j(i);
  }

  @Override
  public b.g.a.s.a k(Drawable drawable) {
    return (GlideRequestOptions) super.k(drawable);
  }

  @Override
  public b.g.a.s.a m() {
    // Unlike every other override here, this sets field B directly and returns this without
    // calling the superclass.
    B = true;
    return this;
  }

  @Override
  public b.g.a.s.a n() {
    return (GlideRequestOptions) super.n();
  }

  @Override
  public b.g.a.s.a o() {
    return (GlideRequestOptions) super.o();
  }

  @Override
  public b.g.a.s.a p() {
    return (GlideRequestOptions) super.p();
  }

  @Override
  public b.g.a.s.a r(int i, int i2) {
    return (GlideRequestOptions) super.r(i, i2);
  }

  @Override
  public b.g.a.s.a s(int i) {
    return (GlideRequestOptions) super.s(i);
  }

  @Override
  public b.g.a.s.a t(Drawable drawable) {
    return (GlideRequestOptions) super.t(drawable);
  }

  @Override
  public b.g.a.s.a u(b.g.a.h hVar) {
    return (GlideRequestOptions) super.u(hVar);
  }

  @Override
  public b.g.a.s.a w(b.g.a.o.k kVar, Object obj) {
    return (GlideRequestOptions) super.w(kVar, obj);
  }

  @Override
  public b.g.a.s.a x(b.g.a.o.j jVar) {
    return (GlideRequestOptions) super.x(jVar);
  }

  @Override
  public b.g.a.s.a y(boolean z) {
    return (GlideRequestOptions) super.y(z);
  }
}
