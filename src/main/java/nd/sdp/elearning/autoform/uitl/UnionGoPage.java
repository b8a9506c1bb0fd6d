package nd.sdp.elearning.autoform.uitl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a link field's address: a component page (cmp://) through the app factory, a web address
 * in the browser.
 */
public final class UnionGoPage {

    private UnionGoPage() {
    }

    public static void goPage(Context context, String url, String invalidMessage) {
        // Prefixes are matched with case. Empty addresses and any other scheme get the invalid
        // message.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(invalidMessage);
        } else if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtil.showShort(invalidMessage);
        }
    }
}
