/*
 * Process-wide statics: width sizes grids, appStatus holds fetched ad settings.
 */
package pelrato.com.fmovieshd.Model;

public class CGlobal {
    public static int width = 0;
    public static int height = 0;
    public static AppStatus appStatus;
}
