package nd.sdp.elearning.autoform.widget.attachment;

import nd.sdp.elearning.autoform.model.FileInfo;

/**
 * A picture of an upload field: the file picked on the device (and its compressed copy), or, once
 * uploaded, the file on the content service.
 */
public class Media {

    private final String imageSource;
    private final String imageCompress;
    private FileInfo model;

    public Media(String imageSource, String imageCompress) {
        this.imageSource = imageSource;
        this.imageCompress = imageCompress;
    }

    public Media(FileInfo model) {
        this(null, null);
        this.model = model;
    }

    public String getImageSource() {
        return imageSource;
    }

    /** The copy to upload: the compressed one when there is one. */
    public String getImageCompress() {
        return imageCompress != null ? imageCompress : imageSource;
    }

    public FileInfo getModel() {
        return model;
    }

    public void setModel(FileInfo model) {
        this.model = model;
    }
}
