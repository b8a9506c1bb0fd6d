package nd.sdp.elearning.autoform.service;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.widget.attachment.Media;

import rx.Observable;

/**
 * The form's files on the content service.
 */
public final class CsService {

    private static final String FORM_DIR = "/autoform/";

    private CsService() {
    }

    /** Uploads a picture to the content service's form directory; answers the stored file. */
    public static Observable<FileInfo> uploadFile(Context context, final String path) {
        // Nothing uploads until the Observable is subscribed. The call runs on the subscribing
        // thread unless subscribeOn moves it.
        return Observable.fromCallable(new Callable<FileInfo>() {
            @Override
            public FileInfo call() throws Exception {
                File file = new File(path);
                Map<String, String> fields = new LinkedHashMap<>();
                // The folder is dropped and only the file name is kept: /sdcard/a/p.jpg is stored
                // as /autoform/p.jpg.
                fields.put("path", FORM_DIR + file.getName());
                fields.put("name", file.getName());
                String answer = CsManager.uploadFile(CsManager.getCsDownPreHost() + "upload", file, fields, null);
                // The upload's JSON answer is read straight into FileInfo.
                return new Gson().fromJson(answer, FileInfo.class);
            }
        });
    }

    /** The pictures of files already stored. */
    public static List<Media> getMedias(List<FileInfo> files) {
        List<Media> medias = new ArrayList<>();
        // files must not be null. Null entries are skipped, so the result can be shorter than the
        // input.
        for (FileInfo f : files) {
            if (f != null) {
                medias.add(new Media(f));
            }
        }
        return medias;
    }
}
