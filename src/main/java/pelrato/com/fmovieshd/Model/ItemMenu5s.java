package pelrato.com.fmovieshd.Model;

/**
 * One row of the home menu: the name it shows and the category's word in the site's page address.
 */
public class ItemMenu5s {
    private String name;
    private String cate;

    public ItemMenu5s(String name, String cate) {
        this.name = name;
        this.cate = cate;
    }

    public String getName() {
        return name;
    }

    public String getCate() {
        return cate;
    }
}
