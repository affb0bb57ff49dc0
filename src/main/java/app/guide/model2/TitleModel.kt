/*
 * Title text with an optional ProductV2Instance list, parceled by hand. writeToParcel and CREATOR
 * must keep the same field order.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import app.valrivel.model.ProductV2Instance

data class TitleModel(
  val plainText: String,
  val products: List<ProductV2Instance>? = null
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(plainText)
    // A 1 or 0 presence flag precedes the list so null and empty stay distinct; e.g. two products
    // write 1, 2, then each product.
    products.let {
      if (it != null) {
        writeInt(1)
        writeInt(it.size)
        it.forEach { product -> product.writeToParcel(this, 0) }
      } else {
        writeInt(0)
      }
    }
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<TitleModel> {

      override fun createFromParcel(`in`: Parcel) = `in`.run {
        TitleModel(
          plainText = readString()!!,
          products = if (readInt() != 0) {
            (0 until readInt()).map { ProductV2Instance.CREATOR.createFromParcel(this) }
          } else {
            null
          }
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<TitleModel>(size)
    }
  }

}
