/*
 * Shows one user's shop: the User comes from the fragment arguments, and the header is bound from
 * it. A vertical, endlessly paged list is backed by ShopAdapter and fed from the view model's
 * observed streams. onActivityCreated builds the list, registers all observers and only then calls
 * fetchShop, so the first results reach the adapter. Product clicks open the product URL and guide
 * clicks open a preview. Impression and shop-visit metrics are posted only when viewModel.ownShop
 * is false or, for visits, when the shown user is not the session user.
 */
package app.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment3
import app.base.IndicatorType
import app.glide.ImageLoader
import app.guide.model2.ProductFeaturingGuide
import app.guide.model2.ShopProduct
import app.impression.model.MetricsEventData
import app.impression.model.ObjectType
import app.impression.model.TriggerPlace
import app.linkinput.EndlessScrollListener
import app.linkinput.ItemSpacingDecoration
import app.ui.binding.FragmentShopBinding
import app.util.observe
import app.util.openUrl
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import kotlinx.android.synthetic.main.fragment_shop.avatar
import org.koin.android.ext.android.inject
import unnamed.FlagObserver

class ShopFragment :
    BaseFragment3<ShopViewModel, FragmentShopBinding>(ShopViewModel::class),
    ShopAdapter.ShopProductListener {
  private val imageLoader: ImageLoader by inject()
  internal var adapter: ShopAdapter? = null
  internal var paginationListener: EndlessScrollListener? = null
  /**
   * Throws IllegalArgumentException when the argument is missing or is not a User; the first read
   * happens in onAttach.
   */
  internal val user: User by lazy {
    requireArguments().getSerializable(ARG_USER) as? User
        ?: throw IllegalArgumentException("Must include user")
  }

  /**
   * The !! throws if this is read while no view binding exists, before it is created or after the
   * view is destroyed.
   */
  internal val vb: FragmentShopBinding
    get() = viewBinding!! as FragmentShopBinding

  override fun inflateBinding(): FragmentShopBinding {
    // With attachToRoot false, the parent only supplies layout params; the view is not added here.
    return FragmentShopBinding.bind(layoutInflater.inflate(R.layout.fragment_shop, baseBinding.root as android.view.ViewGroup, false))
  }

  override fun onShopProductClick(shopProduct: ShopProduct) {
    // Ignored once the fragment is detached and has no context.
    val context = context ?: return
    context.openUrl(shopProduct.product.url, true)
  }

  override fun onValrivelClick(productId: String, valrivel: ProductFeaturingGuide) {
    val activity = requireActivity()
    ValrivelPreviewActivity.start(
        activity,
        valrivel.id,
        TriggerPlace.Shop(
            productId,
            false,
            false
        )
    )
  }

  override fun onShopProductImpression(shopProduct: ShopProduct) {
    if (viewModel.ownShop) return

    val metrics = viewModel.metrics
    val productId = shopProduct.product.id
    val userId = metrics.currentUserId()
    // Without a current user id, no event is posted.
    if (userId != null) {
      metrics.postEvent(
          MetricsEventData(
              "impression:shop",
              personId = userId,
              objectType = ObjectType.product,
              objectId = productId
          )
      )
    }
  }

  override fun onValrivelImpression(productId: String, valrivel: ProductFeaturingGuide) {
    if (viewModel.ownShop) return

    viewModel.metrics.reportImpression(
        valrivel.id,
        TriggerPlace.Shop(
            productId,
            false,
            false
        )
    )
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.empty), vb.toolbar)

    bindUser(user)

    // Guards against stacking a second spacing decoration if this setup runs again on the same
    // view.
    if (vb.recyclerView.itemDecorationCount == 0) {
      vb.recyclerView.addItemDecoration(
          ItemSpacingDecoration(
              requireContext(),
              RecyclerView.VERTICAL,
              R.dimen.shop_product_item_separation
          )
      )
    }

    val layoutManager = LinearLayoutManager(requireContext())
    // The listener gets the same layout manager the list uses, so it reads this list's scroll
    // positions.
    paginationListener = EndlessScrollListener(layoutManager, RefreshShopAction(this))

    vb.recyclerView.layoutManager = layoutManager
    vb.recyclerView.addOnScrollListener(paginationListener!!)

    adapter = ShopAdapter(imageLoader, this)
    vb.recyclerView.adapter = adapter

    observe(viewModel.products, ProductListAppender(this))
    observe(viewModel.user, UserSelectHandler(this))
    observe(viewModel.emptyShop, EmptyShopBinder(this))
    observe(viewModel.loading, FlagObserver(0, this))
    observe(viewModel.hasMore, FlagObserver(1, this))
    observe(viewModel.disclosures, DisclosureTextBinder(this))

    // Sent with false here; after a RESULT_OK for request 140, the same fetch is repeated with
    // true.
    viewModel.fetchShop(user.id, false)
  }

  override fun onDestroyView() {
    // Detaching the adapter unregisters the RecyclerView from it, so the adapter no longer reaches
    // the destroyed view.
    vb.recyclerView.adapter = null
    adapter = null

    super.onDestroyView()
  }

  internal fun bindUser(user: User) {
    vb.username.text = user.username

    val imagePath = user.photoUrl

    imageLoader.loadImageWithPlaceholder(imagePath, avatar, R.drawable.ic_default_avatar)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK && requestCode == 140) {
      // Selects the transition from empty to expanded, and progress 1f puts the layout in the
      // expanded end state without animating.
      vb.root.setTransition(R.id.empty, R.id.expanded)
      vb.root.progress = 1f

      viewModel.fetchShop(user.id, true)
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A visit is logged only when the shop's user differs from the session user, which includes
    // the case of no session user.
    if (user.id != viewModel.sessionStorage.user?.id) {
      val metrics = viewModel.metrics
      val userId = metrics.currentUserId()
      if (userId != null) {
        metrics.postEvent(
            MetricsEventData(
                "visit:shop",
                personId = userId,
                objectType = ObjectType.person,
                objectId = user.id
            )
        )
      }
    }
  }

  companion object {
    private const val ARG_USER = "user"
  }
}
