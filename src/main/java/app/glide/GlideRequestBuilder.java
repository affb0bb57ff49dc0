package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Overrides delegate to the superclass and cast to GlideRequestBuilder, so chained calls keep this
 * type and its TranscodeType.
 */
public class GlideRequestBuilder<TranscodeType> extends b.g.a.i implements Cloneable {

  public GlideRequestBuilder(b.g.a.c cVar, b.g.a.j jVar, Class cls, Context context) {
    super(cVar, jVar, cls, context);
  }

  @Override
  public b.g.a.s.a B(boolean z) {
    return (GlideRequestBuilder) super.B(z);
  }

  @Override
  public b.g.a.i C(b.g.a.s.f fVar) {
    // The superclass return value is dropped and this is returned instead, so the chain stays on
    // this builder.
    super.C(fVar);
    return this;
  }

  @Override
  public b.g.a.i D_2(b.g.a.s.a aVar) {
    return (GlideRequestBuilder) super.D_2(aVar);
  }

  @Override
  public b.g.a.i L(Object obj) {
    // L, M and loadString all store the argument in N and set S to true without calling the
    // superclass. Change all three together.
    N = obj;
    S = true;
    return this;
  }

  @Override
  public b.g.a.i M(String str) {
    N = str;
    S = true;
    return this;
  }

  /**
   * Same call as C(), but typed to the builder's TranscodeType.
   */
  public GlideRequestBuilder<TranscodeType> applyListener(b.g.a.s.f<TranscodeType> fVar) {
    super.C(fVar);
    return this;
  }

  /**
   * Same call as a() below; both route to D_2.
   */
  public GlideRequestBuilder<TranscodeType> applyOptions(b.g.a.s.a<?> requestOptions) {
    return (GlideRequestBuilder) super.D_2(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g() {
    // The option goes through this class's w() override, so the result is already a
    // GlideRequestBuilder.
    return (GlideRequestBuilder) w(b.g.a.o.t.g.i.b_5, Boolean.TRUE);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h() {
    return (GlideRequestBuilder) super.h();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j(int i) {
    return (GlideRequestBuilder) super.j(i);
  }


  public GlideRequestBuilder<TranscodeType> loadString(String str) {
    N = str;
    S = true;
    return this;
  }


  /**
   * override and placeholder are typed forms of r and t.
   */
  public GlideRequestBuilder<TranscodeType> override(int i, int i2) {
    return (GlideRequestBuilder) super.r(i, i2);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> s(int i) {
    return (GlideRequestBuilder) super.s(i);
  }


  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequestBuilder) super.t(drawable);
  }

  public <Y> GlideRequestBuilder<TranscodeType> setOption(b.g.a.o.k<Y> kVar, Y y) {
    return (GlideRequestBuilder) super.w(kVar, y);
  }

  @Override
  public b.g.a.s.a a(b.g.a.s.a aVar) {
    return (GlideRequestBuilder) super.D_2(aVar);
  }

  @Override
  public b.g.a.s.a d_5() {
    // This returns clone(), whose copy comes from the superclass clone().
    return clone();
  }

  @Override
  public b.g.a.s.a e(Class cls) {
    return (GlideRequestBuilder) super.e(cls);
  }

  @Override
  public b.g.a.s.a f(b.g.a.o.r.k kVar) {
    return (GlideRequestBuilder) super.f(kVar);
  }

  @Override
  public b.g.a.s.a i(b.g.a.o.t.c.k kVar) {
    return (GlideRequestBuilder) super.i(kVar);
  }

  @Override
  public b.g.a.s.a k(Drawable drawable) {
    return (GlideRequestBuilder) super.k(drawable);
  }

  @Override
  public b.g.a.s.a n() {
    return (GlideRequestBuilder) super.n();
  }

  @Override
  public b.g.a.s.a o() {
    return (GlideRequestBuilder) super.o();
  }

  @Override
  public b.g.a.s.a p() {
    return (GlideRequestBuilder) super.p();
  }

  @Override
  public b.g.a.s.a r(int i, int i2) {
    return (GlideRequestBuilder) super.r(i, i2);
  }

  @Override
  public b.g.a.s.a t(Drawable drawable) {
    return (GlideRequestBuilder) super.t(drawable);
  }

  @Override
  public b.g.a.s.a u(b.g.a.h hVar) {
    return (GlideRequestBuilder) super.u(hVar);
  }

  @Override
  public b.g.a.s.a w(b.g.a.o.k kVar, Object obj) {
    return (GlideRequestBuilder) super.w(kVar, obj);
  }

  @Override
  public b.g.a.s.a x(b.g.a.o.j jVar) {
    return (GlideRequestBuilder) super.x(jVar);
  }

  @Override
  public b.g.a.s.a y(boolean z) {
    return (GlideRequestBuilder) super.y(z);
  }
}
