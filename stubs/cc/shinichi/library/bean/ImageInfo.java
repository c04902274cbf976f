// Replacement for the BigImageViewer (ImagePreview) library, written from the app's callers.
package cc.shinichi.library.bean;

/** One picture of a preview: its full-size URL and its thumbnail URL (either may be a local path). */
public class ImageInfo {

    private String thumbnailUrl;
    private String originUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
