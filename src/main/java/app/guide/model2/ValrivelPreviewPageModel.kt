/*
 * Carries a preview page's id, step type and optional content, and writes it to a Parcel that
 * PageModelCreator reads back field by field. Each nullable field is preceded by a 1 or 0 presence
 * flag, so writer and reader must keep the same order and flag layout. The products list adds a
 * count after its flag, the link actions list always writes a count, and productCount is written
 * last with no flag.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import app.guide.model.LinkTarget
import app.selredex.entity.ThemeEntity
import app.valrivel.model.ProductModel

data class ValrivelPreviewPageModel(val pageId: String,
                                    val type: Step.StepType,
                                    val title: TitleModel? = null,
                                    val media: MediaInfo? = null,
                                    val products: List<ProductModel>? = null,
                                    val views: Int? = null,
                                    val stepCount: Int? = null,
                                    val currentStep: Int? = null,
                                    val theme: ThemeEntity? = null,
                                    val linkedActions: List<LinkTarget> = emptyList(),
                                    val productCount: Int = 0) : Parcelable {
    /**
     * flags is passed on only to the link targets; the nested models always get 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pageId)
        // The type is stored by enum name and restored with valueOf, so renaming a constant breaks
        // reading of parcels that were already written.
        writeString(type.name)

        if (title != null) {
            writeInt(1)
            title.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }

        if (media != null) {
            writeInt(1)
            media.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }

        // A null list and an empty list differ: null writes only 0, while an empty list writes 1
        // and then a size of 0.
        products?.also {
            writeInt(1)
            writeInt(it.size)
            it.forEach {
                it.writeToParcel(this, 0)
            }
        } ?: run {
            writeInt(0)
        }

        views?.also {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
        }

        stepCount?.also {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
        }

        currentStep?.also {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
        }

        theme?.also {
            writeInt(1)
            it.writeToParcel(this, 0)
        } ?: run {
            writeInt(0)
        }

        writeInt(linkedActions.size)
        // Link targets use writeParcelable, which records their class so that readParcelable can
        // rebuild them.
        linkedActions.forEach { writeParcelable(it, flags) }

        writeInt(productCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValrivelPreviewPageModel> = PageModelCreator()
    }
}

/**
 * Reads in the same order that writeToParcel writes, so any mismatch shifts every later field.
 */
class PageModelCreator : Parcelable.Creator<ValrivelPreviewPageModel> {
    override fun createFromParcel(source: Parcel): ValrivelPreviewPageModel = with(source) {
        val pageId = readString()!!
        val type = Step.StepType.valueOf(readString()!!)

        val titleModel = if (readInt() != 0) {
            TitleModel.CREATOR.createFromParcel(this)
        } else {
            null
        }

        val media = if (readInt() != 0) {
            MediaInfo.CREATOR.createFromParcel(this)
        } else {
            null
        }

        val products = if (readInt() != 0) {
            val list = ArrayList<ProductModel>()
            // Counts down from the stored size to 1, so a size of 3 reads three products and a
            // size of 0 reads none.
            for (i in readInt() downTo 1) {
                list.add(ProductModel.CREATOR.createFromParcel(this))
            }
            list
        } else {
            null
        }

        val views = if (readInt() != 0) {
            readInt()
        } else {
            null
        }

        val stepCount = if (readInt() != 0) {
            readInt()
        } else {
            null
        }

        val currentStep = if (readInt() != 0) {
            readInt()
        } else {
            null
        }

        val theme = if (readInt() != 0) {
            ThemeEntity.CREATOR.createFromParcel(this)
        } else {
            null
        }

        val actions = mutableListOf<LinkTarget>().apply {
            // Uses this class's loader to resolve LinkTarget classes; a null parcelable throws
            // here.
            for (i in readInt() downTo 1) add(readParcelable<LinkTarget>(ValrivelPreviewPageModel::class.java.classLoader)!!)
        }

        val productCount = readInt()

        ValrivelPreviewPageModel(pageId, type, titleModel, media, products, views, stepCount, currentStep, theme, actions, productCount)
    }

    override fun newArray(size: Int): Array<ValrivelPreviewPageModel?> = arrayOfNulls(size)
}
