package pelrato.com.fmovieshd.Model;

import java.io.Serializable;

/**
 * One movie of a category page: its title, poster address and movie page address. Serializable,
 * since it travels between screens in an intent's extras.
 */
public class MovieItem implements Serializable {
    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
