package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CreateOrUpdateGuideMapper : Function1<ResponseReader, CreateOrUpdateGuideMutation.CreateOrUpdateGuide> {
  override fun invoke(reader: ResponseReader): CreateOrUpdateGuideMutation.CreateOrUpdateGuide {
    val __fields = CreateOrUpdateGuideMutation.CreateOrUpdateGuide.RESPONSE_FIELDS
    // The publishedGuide fragment is required, so a null from PublishedGuideFragmentMapper throws instead of
    // yielding a guide without fragment data.
    return CreateOrUpdateGuideMutation.CreateOrUpdateGuide(
      __typename = reader.readString(__fields[0])!!,
      fragments = CreateOrUpdateGuideMutation.CreateOrUpdateGuide.Fragments(
        publishedGuide = reader.readFragment(CreateOrUpdateGuideMutation.CreateOrUpdateGuide.Fragments.RESPONSE_FIELDS[0],
            PublishedGuideFragmentMapper)!!
      )
    )
  }
}
