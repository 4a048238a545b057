package pelrato.com.fmovieshd.Model;

/**
 * The app's status from the status API: the ad unit ids and the status that picks the first
 * screen.
 */
public class AppStatus {
    private String banner;
    private String bannerfull;
    private String status;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerfull() {
        return bannerfull;
    }

    public void setBannerfull(String bannerfull) {
        this.bannerfull = bannerfull;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
