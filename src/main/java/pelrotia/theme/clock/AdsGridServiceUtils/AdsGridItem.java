package pelrotia.theme.clock.AdsGridServiceUtils;

/**
 * One promo tile: the name it shows and the address it opens.
 */
public class AdsGridItem {
    private final String name;
    private final String url;

    /**
     * The loader fills both fields from each feed entry's name and url keys.
     */
    public AdsGridItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The tile's text, which AdsGridAdapter shows. */
    @Override
    public String toString() {
        return name;
    }
}
