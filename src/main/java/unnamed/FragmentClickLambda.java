/*
 * Runs one of four click actions of the guide creation screen, chosen by the constructor id, with
 * the target always cast to CreateGuideFragment. Id 0 shows an add-item fragment in a child
 * container and subscribes to its card-type and close events. Id 1 opens a multiple-selection
 * picker. Id 2 starts a music activity for a result, passing the draft's music url and the storage
 * directory name. Id 3 launches preview preparation for the saved draft in the view model's scope.
 * No branch reads the parameter.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.base.ActivityHost;
import app.base.BaseActivity;
import app.base.BaseViewModelFragment;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.SelreDexWithRelations;
import app.card.add.AddItemFragment;
import app.card.add.AddItemViewModel;
import app.guide.create2.CreateGuideFragment;
import app.guide.create2.GuideCreateViewModel;
import app.guide.create2.PrepareForPreviewContinuation;
import app.guide.create2.TypeSelectedHandler;
import app.guide.create2.UpdateHandler;
import app.media.picker.PickerType;
import app.util.ViewUtils;
import com.valrivel.feature.guide.music.EvneViaActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click handlers of the guide creation screen; the id field selects which handler runs.
public final class FragmentClickLambda extends Lambda implements Function1 {
   /**
    * Expected to be 0 to 3; other values reach throw null and fail with a NullPointerException.
    */
   public final int id;
   public final Object target;

   public FragmentClickLambda(int id, Object target) {
      super(1);
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke(Object param) {
      int id = this.id;
      if (id != 0) {
         if (id != 1) {
            // Stays null when there is no draft or draft entity, and is then put into the intent
            // as a null extra.
            String musicPath = null;
            if (id != 2) {
               if (id != 3) {
                  throw null;
               }
               GuideCreateViewModel viewModel = ((CreateGuideFragment) this.target).getViewModel();
               SelreDexWithRelations draft = viewModel.getDraft();
               // Without a draft or its entity there is no row id, so no preview job starts and
               // the click does nothing.
               if (draft != null) {
                  SelreDexEntity draftEntity = draft.getSelreDex();
                  if (draftEntity != null) {
                     long draftId = draftEntity.getRowId();
                     // Launched in the view model scope, so the job is tied to the view model's
                     // lifetime rather than to the fragment's view.
                     kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                           new PrepareForPreviewContinuation(draftId, viewModel));
                  }
               }
               return Unit.INSTANCE;
            }
            CreateGuideFragment fragment = (CreateGuideFragment) this.target;
            // The activity result comes back to this fragment under this request code.
            int requestCode = fragment.getMusicRequestCode();
            SelreDexWithRelations draft = fragment.getViewModel().getDraft();
            if (draft != null) {
               SelreDexEntity draftEntity = draft.getSelreDex();
               if (draftEntity != null) {
                  musicPath = draftEntity.getMusicUrl();
               }
            }
            String storageDirName = ((CreateGuideFragment) this.target).getViewModel().getStorageDirName();
            Intent intent = new Intent(fragment.requireContext(), EvneViaActivity.class);
            // The music path goes under data1 and the storage directory name under storage_dir.
            intent.putExtra("data1", musicPath);
            intent.putExtra("storage_dir", storageDirName);
            fragment.startActivityForResult(intent, requestCode);
            return Unit.INSTANCE;
         }
         ((CreateGuideFragment) this.target).getViewModel().openPicker(PickerType.Multiple);
         return Unit.INSTANCE;
      }
      CreateGuideFragment fragment = (CreateGuideFragment) this.target;
      BaseViewModelFragment<AddItemViewModel> addItemFragment = new AddItemFragment();
      // Marks the add-card action as selected before the child fragment is shown.
      fragment.selectAction(com.valrivel.android.R.id.addCardOpen);
      ActivityHost host = fragment.requireHostActivity();
      FragmentManager childFragmentManager = fragment.getChildFragmentManager();
      // Shown through this fragment's child fragment manager into the stylesContainer view, so the
      // add-item fragment is nested under this screen.
      host.showFragmentWithOptions(addItemFragment, true, null, false, childFragmentManager,
            com.valrivel.android.R.id.stylesContainer, null, null);
      // Chosen card types go to TypeSelectedHandler and close events to UpdateHandler, each built
      // around this fragment.
      AddItemViewModel addItemViewModel = addItemFragment.getViewModel();
      ViewUtils.INSTANCE.observe(fragment, addItemViewModel.getCardTypeLiveData(), new TypeSelectedHandler(fragment));
      ViewUtils.INSTANCE.observe(fragment, addItemViewModel.getCloseEvent(), new UpdateHandler(fragment));
      return Unit.INSTANCE;
   }
}
