/*
 * Loads a user's shop page by page and exposes the products, owner, disclosure level, empty-shop,
 * loading and has-more signals as LiveData. fetchShop runs in viewModelScope. It records whether
 * the shop belongs to the stored session user, requests products at offset page × PAGE_SIZE,
 * publishes the result and advances the page. The disclosure level builds up across pages through
 * combine.
 */
package app.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.ShopProduct
import app.impression.model.MetricsReporter
import app.valrivel.model.Disclosure
import app.prefs.AppPrefs
import app.product.repository.ProductDataStore
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShopViewModel(
    private val productV2Repository: ProductDataStore,
    internal val sessionStorage: AppPrefs,
    internal val metrics: MetricsReporter,
    private val affiliateLinksClassifier: app.progress.LinkChecker,
) : BaseViewModel() {

    private val mutableProducts: MutableLiveData<List<ShopProduct>> = MutableLiveData()
    val products: LiveData<List<ShopProduct>> = mutableProducts
    private val mutableUser: MutableLiveData<User> = MutableLiveData()
    val user: LiveData<User> = mutableUser

    private val mutableDisclosures: MutableLiveData<Disclosure> = MutableLiveData()
    val disclosures: LiveData<Disclosure> = mutableDisclosures

    val emptyShop: SingleEventLiveData<EmptyShopData> = SingleEventLiveData<EmptyShopData>()
    val loading: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>()

    val hasMore: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>()
    /**
     * Zero-based page index. It advances after each non-null result and resets only when fetchShop
     * is called with shouldReset.
     */
    private var page: Int = 0

    /**
     * Disclosure merged over all fetched pages. Once it is Full, it is no longer reclassified.
     */
    private var currentDisclosure: Disclosure = Disclosure.Passthrough

    internal var ownShop = false

    fun fetchShop(userId: String, shouldReset: Boolean): Job {
        return viewModelScope.launch {
            ownShop = sessionStorage.getUser()?.id == userId
            loading.value = true
            if (shouldReset) page = 0
            // The offset counts items, so page 2 with PAGE_SIZE 10 requests from offset 20.
            val shopProducts = productV2Repository.getPersonShop(userId, page * PAGE_SIZE)
            loading.value = false
            shopProducts.onData { shop ->
                if (shop == null) return@onData
                val productList = shop.featuredProducts
                // The empty state is sent only for the first page. An empty later page just sets
                // hasMore to false.
                if (page == 0 && productList.isEmpty()) {
                    emptyShop.value = EmptyShopData(ownShop, shop.user.username)
                }
                // Classification runs in its own coroutine, so the products and user below are
                // published without waiting for it.
                viewModelScope.launch {
                    if (currentDisclosure != Disclosure.Full){
                        currentDisclosure = currentDisclosure.combine(
                            affiliateLinksClassifier.classify(
                                productList.mapNotNull { it.product.url }
                            )
                        )
                        mutableDisclosures.value = currentDisclosure
                    }
                }
                // Holds only the latest page, not the accumulated list.
                mutableProducts.value = productList
                mutableUser.value = shop.user
                // A full page counts as "maybe more": 10 items gives true, 7 gives false.
                hasMore.value = productList.isNotEmpty() && productList.size >= PAGE_SIZE
                // Advances even when the page is empty.
                page += 1
            }
            shopProducts.onError { error -> postError(error) }
        }
    }

    data class EmptyShopData(val isOwnShop: Boolean, val usernameOwner: String)

    private companion object {
        private const val PAGE_SIZE = 10
    }

}
