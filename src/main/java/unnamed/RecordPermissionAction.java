/*
 * Two actions of VoiceOverFragment. Kind 0 starts a new audio recording into a fresh file; kind 1
 * closes the voice-over screen by popping its parent's child back stack. Kind 0 stores the new
 * file in recordedFile, the field that ClickDispatcher's kind 7 reads when the recording is
 * accepted.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.audio.recorder.Recorder;
import app.files.FileManager;
import app.playback.PlaybackViewModel;
import app.playback.VoiceOverFragment;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class RecordPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object fragment;

    public RecordPermissionAction(int i, Object fragment) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                VoiceOverFragment voiceOverFragment = (VoiceOverFragment) this.fragment;
                // The old recordedFile goes to deleteQuietly before the field is replaced, so the
                // reference to it is not lost first.
                voiceOverFragment.getFileManager().deleteQuietly(voiceOverFragment.recordedFile);
                FileManager fileManager = voiceOverFragment.getFileManager();
                String fileExtension = "mp4";
                String value = voiceOverFragment.getGuideId();
                File filesDir = fileManager.getContext().getFilesDir();
                // The file goes in a subdirectory of the app's files directory named after the
                // guide id, under a unique name built for the mp4 extension.
                File dir = ViewUtils.INSTANCE.subDirectory(filesDir, value);
                String fileName = fileManager.getUniqueName(fileExtension, "");
                File file = new File(dir, fileName);
                // recordedFile is set before the recorder starts, so code reading the field gets
                // the file being written.
                voiceOverFragment.recordedFile = file;
                PlaybackViewModel viewModel = voiceOverFragment.getViewModel();
                // Prepare the recorder for the new output file and start it
                Recorder recorder = viewModel.getRecorder();
                // getMaxDuration is narrowed to int, and prepare is called before start.
                recorder.prepare(file, (int) viewModel.getMaxDuration());
                recorder.start();
                return Unit.INSTANCE;
            }
            case 1: {
                Fragment parentFragment = ((VoiceOverFragment) this.fragment).getParentFragment();
                if (parentFragment != null) {
                    // When the parent is AdvancedModeFragment, this is the manager that
                    // ClickDispatcher's kind 7 added the voice-over screen to. With no parent,
                    // nothing happens.
                    FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        childFragmentManager.popBackStack();
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
