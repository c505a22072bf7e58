package app.ranking.model;

import java.util.List;

/**
 * One game of a game-centre list.
 */
public class GameDetail {
    private int id;
    private String name;
    private String icon;
    private String version;
    private String deviceOrientation;
    private int play_num;
    private String pic;
    private String publicity;
    private String packageurl;
    private int classify;
    private int game_type;
    private int classify_game_id;
    private String backgroundcolor;
    private List<String> tags;

    /** The id as the game centre keys games by. */
    public String getGameId() {
        return String.valueOf(id);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setDeviceOrientation(String deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public void setPackageurl(String packageurl) {
        this.packageurl = packageurl;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public void setClassify_game_id(int classify_game_id) {
        this.classify_game_id = classify_game_id;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public List<String> getTags() {
        return tags;
    }
}
