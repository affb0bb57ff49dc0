/*
 * Describes where a media item comes from as one of four kinds, each wrapping a single URI, and
 * only Network is marked remote. getUri returns the wrapped URI whatever the kind. Each kind
 * writes just that URI to a Parcel and rebuilds itself from it in its own CREATOR, so the concrete
 * kind is kept when it is parcelled.
 */
package app.guide.editmedia

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

 sealed class MediaSource(val isRemote: Boolean) : Parcelable {

 /**
  * The when is exhaustive over the sealed subclasses, so adding a kind will not compile until it
  * is handled here.
  */
 fun getUri(): Uri = when (this) {
 is LocalFile -> fileUri
 is LocalContent -> contentUri
 is Network -> remoteUri
 is Unknown -> unknownUri
 }

 data class LocalFile(val fileUri: Uri) : MediaSource(false) {
 override fun writeToParcel(parcel: Parcel, flags: Int) {
 parcel.writeParcelable(fileUri, flags)
 }

 override fun describeContents(): Int {
 return 0
 }

 companion object {
 @JvmField
 val CREATOR: Parcelable.Creator<LocalFile> =
 object : Parcelable.Creator<LocalFile> {
 // Reads back the single URI that writeToParcel wrote, and the !! throws if the parcel yields
 // null.
 override fun createFromParcel(parcel: Parcel) = LocalFile(
 parcel.readParcelable(LocalFile::class.java.classLoader)!!
 )

 override fun newArray(size: Int): Array<LocalFile?> {
 return arrayOfNulls(size)
 }
 }
 }
 }

 data class LocalContent(val contentUri: Uri) : MediaSource(false) {
 override fun writeToParcel(parcel: Parcel, flags: Int) {
 parcel.writeParcelable(contentUri, flags)
 }

 override fun describeContents(): Int {
 return 0
 }

 companion object {
 @JvmField
 val CREATOR: Parcelable.Creator<LocalContent> =
 object : Parcelable.Creator<LocalContent> {
 override fun createFromParcel(parcel: Parcel) = LocalContent(
 parcel.readParcelable(LocalContent::class.java.classLoader)!!
 )

 override fun newArray(size: Int): Array<LocalContent?> {
 return arrayOfNulls(size)
 }
 }
 }
 }

 data class Network(val remoteUri: Uri) : MediaSource(true) {
 override fun writeToParcel(parcel: Parcel, flags: Int) {
 parcel.writeParcelable(remoteUri, flags)
 }

 override fun describeContents(): Int {
 return 0
 }

 companion object {
 @JvmField
 val CREATOR: Parcelable.Creator<Network> =
 object : Parcelable.Creator<Network> {
 override fun createFromParcel(parcel: Parcel) = Network(
 parcel.readParcelable(Network::class.java.classLoader)!!
 )

 override fun newArray(size: Int): Array<Network?> {
 return arrayOfNulls(size)
 }
 }
 }
 }

 /**
  * Unknown counts as not remote, like the two local kinds.
  */
 data class Unknown(val unknownUri: Uri) : MediaSource(false) {
 override fun writeToParcel(parcel: Parcel, flags: Int) {
 parcel.writeParcelable(unknownUri, flags)
 }

 override fun describeContents(): Int {
 return 0
 }

 companion object {
 @JvmField
 val CREATOR: Parcelable.Creator<Unknown> =
 object : Parcelable.Creator<Unknown> {
 override fun createFromParcel(parcel: Parcel) = Unknown(
 parcel.readParcelable(Unknown::class.java.classLoader)!!
 )

 override fun newArray(size: Int): Array<Unknown?> {
 return arrayOfNulls(size)
 }
 }
 }
 }
 }
