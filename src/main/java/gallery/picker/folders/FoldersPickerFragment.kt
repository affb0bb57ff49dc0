/*
 * Lists folders from the shared GalleryPickerViewModel: each folderSummaries update replaces the
 * adapter's contents, and a click either posts showFoldersEvent for the id -1 entry or selects the
 * folder by name.
 */
package gallery.picker.folders

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.util.observe
import com.valrivel.android.R
import gallery.picker.GalleryPickerViewModel
import kotlinx.android.synthetic.main.fragment_folders_picker.*
import org.koin.android.ext.android.inject

class FoldersPickerFragment : BaseSharedViewModelFragment<GalleryPickerViewModel>(GalleryPickerViewModel::class) {
    override fun getLayoutId() = R.layout.fragment_folders_picker
    private val imageLoaderLazy = inject<ImageLoader>()
    private lateinit var adapter: FolderAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = FolderAdapter(imageLoaderLazy.value) { folder ->
            if (folder.id == -1L) {
                viewModel.showFoldersEvent.postValue(Unit)
            } else {
                viewModel.selectFolder(folder.name)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        observe(viewModel.folderSummaries) { folders ->
            recyclerView.post {
                adapter.folders.clear()
                adapter.folders.addAll(folders)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
