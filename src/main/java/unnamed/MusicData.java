package unnamed;

/** The credit of a track of the store's music: its name, its author and where the author is found. */
public final class MusicData {
    public final String name;
    public final String author;
    public final String url;

    public MusicData(String name, String author, String url) {
        this.name = name;
        this.author = author;
        this.url = url;
    }
}
