package unnamed;

/** A track of the music list: its name, author and source page (the copyright note shows them). */
public class MusicData {
    public String name;
    public String author;
    public String url;
}
