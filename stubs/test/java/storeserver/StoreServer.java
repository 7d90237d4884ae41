/*
 * Stand-in for the app's store server (UrlConfig.storeUrl), which can't be had: a small HTTP
 * server on 127.0.0.1:8765 (the port of `store_base_url` in stubs/remote_config.json) that serves
 * the files of one folder, target/store. start() fills that folder first:
 *  - the catalogues (update_config.json, template2.json, font.json, filter.json, music.json,
 *    font_anim.json), copied as they stand from stubs/store, and the text animation
 *    font_anim/fade there (a Lottie text layer fading in) zipped as font_anim/fade.zip;
 *  - each sample template of stubs/templates zipped as the download manager unpacks it
 *    (template/<name>.zip, data.json at its root), with a cover (<name>.png) and preview videos
 *    (<name>.mp4, <name>-new.mp4) in the colour of the template's background;
 *  - the font DejaVuSans (font/DejaVuSans.zip: the copy of the machine's DejaVu Sans that the app
 *    ships as src/main/assets/Roboto-Regular.ttf), the filter "warm" (filter/warm.zip holding the
 *    lookup table warm1, a PNG, and its thumbnail warm/thumb1) and the track music/beat.wav
 *    (one second of a 440 Hz tone, 16044 bytes, the musicLength template2.json gives).
 * The launcher (Launch) and the store tests start it before the app. start() also tells the
 * host's media player (Robolectric's MediaPlayer, which decodes nothing and must be told what a
 * source holds) that a source plays for a second, its first frame shown as it starts: the length of
 * the videos and the track served here.
 */
package storeserver;

import android.media.MediaPlayer;

import com.sun.net.httpserver.HttpServer;

import device.Bits;
import device.Mp4;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class StoreServer {
    public static final int PORT = 8765;
    /** The folder served. */
    public static final File ROOT = new File("target/store");

    private final HttpServer server;

    private StoreServer(HttpServer server) {
        this.server = server;
    }

    /** What the host's player is told a video holds: a second, its first frame shown a millisecond in. */
    public static ShadowMediaPlayer.MediaInfo oneSecondClip(DataSource source) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }

    /** Fills target/store and serves it on 127.0.0.1:8765. */
    public static StoreServer start() throws Exception {
        build();
        ShadowMediaPlayer.setMediaInfoProvider(StoreServer::oneSecondClip);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            Path file = ROOT.toPath().resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(ROOT.toPath()) && Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file, body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return new StoreServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the store around each test of the class that holds it as its @Rule. */
    public static TestRule serving() {
        return new ExternalResource() {
            private StoreServer store;

            @Override
            protected void before() throws Exception {
                store = start();
            }

            @Override
            protected void after() {
                store.stop();
            }
        };
    }

    private static void build() throws Exception {
        File android = new File(ROOT, "vidstory/android");
        Path catalogue = Paths.get("stubs/store");
        for (Path source : walk(catalogue)) {
            Path target = ROOT.toPath().resolve(catalogue.relativize(source).toString());
            if (Files.isDirectory(source) && source.getParent().getFileName().toString().equals("font_anim")) {
                zip(source, target.resolveSibling(source.getFileName() + ".zip").toFile());
            } else if (Files.isRegularFile(source)) {
                Files.createDirectories(target.getParent());
                Files.copy(source, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (File bundle : new File("stubs/templates").listFiles(File::isDirectory)) {
            String name = bundle.getName();
            zip(bundle.toPath(), new File(android, "template/" + name + ".zip"));
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(bundle, "data.json").toPath()), "UTF-8"));
            Color background = Color.decode(data.optString("bg", "#808080"));
            png(solid(90, 160, background), new File(android, "template/" + name + ".png"));
            mp4(48, 80, background, new File(android, "template/" + name + ".mp4"));
            mp4(48, 80, background.darker(), new File(android, "template/" + name + "-new.mp4"));
        }
        File font = new File(android, "font/DejaVuSans.ttf");
        Files.copy(Paths.get("src/main/assets/Roboto-Regular.ttf"), font.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        zipFile(font, new File(android, "font/DejaVuSans.zip"));
        png(solid(64, 64, new Color(0x262223)), new File(android, "font/DejaVuSans.png"));
        File lut = new File(android, "filter/warm1");
        png(warmLookupTable(), lut);
        zipFile(lut, new File(android, "filter/warm.zip"));
        png(solid(64, 64, new Color(0xE8A33D)), new File(android, "filter/warm/thumb1"));
        png(solid(64, 64, new Color(0x3DA5E8)), new File(android, "font_anim/fade.png"));
        wav(new File(android, "music/beat.wav"));
    }

    private static List<Path> walk(Path dir) throws IOException {
        try (Stream<Path> paths = Files.walk(dir)) {
            return paths.collect(Collectors.toList());
        }
    }

    private static void zip(Path dir, File zip) throws IOException {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (Path file : walk(dir)) {
                if (Files.isRegularFile(file)) {
                    out.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace(File.separatorChar, '/')));
                    Files.copy(file, out);
                    out.closeEntry();
                }
            }
        }
    }

    private static void zipFile(File file, File zip) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(file.getName()));
            Files.copy(file.toPath(), out);
            out.closeEntry();
        }
    }

    private static BufferedImage solid(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    private static void png(BufferedImage image, File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    /** A 512x512 lookup table (8x8 tiles of 64x64: red across a tile, green down, blue by tile), warmed. */
    private static BufferedImage warmLookupTable() {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        for (int blue = 0; blue < 64; blue++) {
            for (int green = 0; green < 64; green++) {
                for (int red = 0; red < 64; red++) {
                    int r = Math.min(255, red * 255 / 63 + 24);
                    int b = Math.max(0, blue * 255 / 63 - 24);
                    image.setRGB(blue % 8 * 64 + red, blue / 8 * 64 + green, new Color(r, green * 255 / 63, b).getRGB());
                }
            }
        }
        return image;
    }

    /** One second of a 440 Hz tone: 8 kHz, 16 bit, mono (a 44-byte header and 16000 bytes of samples). */
    private static void wav(File file) throws IOException {
        byte[] samples = new byte[16000];
        for (int i = 0; i < samples.length / 2; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * 440 * i / 8000) * 8000);
            samples[2 * i] = (byte) sample;
            samples[2 * i + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        file.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
                AudioFileFormat.Type.WAVE, file);
    }

    /**
     * A one-second MP4 of one H.264 frame (Baseline, its macroblocks stored uncompressed as
     * I_PCM) filled with [color]; width and height are multiples of 16.
     */
    private static void mp4(int width, int height, Color color, File file) throws IOException {
        Bits sps = new Bits(0x67).u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(width / 16 - 1).ue(height / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        Bits pps = new Bits(0x68).ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        // IDR slice: first mb 0, type I, pps 0, frame_num 0, idr id 0, marking 0 0, qp delta 0, no deblocking
        Bits slice = new Bits(0x65).ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        int y = clamp(16 + (65.738 * color.getRed() + 129.057 * color.getGreen() + 25.064 * color.getBlue()) / 256);
        int cb = clamp(128 + (-37.945 * color.getRed() - 74.494 * color.getGreen() + 112.439 * color.getBlue()) / 256);
        int cr = clamp(128 + (112.439 * color.getRed() - 94.154 * color.getGreen() - 18.285 * color.getBlue()) / 256);
        for (int mb = 0; mb < width / 16 * (height / 16); mb++) {
            slice.ue(25).align();
            for (int i = 0; i < 384; i++) {
                slice.u(8, i < 256 ? y : i < 320 ? cb : cr);
            }
        }
        byte[] frame = slice.trailing().nal();

        Mp4 avcC = new Mp4("avcC").u8(1).u8(66).u8(0xC0).u8(30).u8(0xFF).u8(0xE1)
                .u16(sps.nal().length).bytes(sps.nal()).u8(1).u16(pps.nal().length).bytes(pps.nal());
        Mp4 avc1 = new Mp4("avc1").zeros(6).u16(1).zeros(16).u16(width).u16(height).u32(0x480000).u32(0x480000)
                .u32(0).u16(1).zeros(32).u16(0x18).u16(0xFFFF).box(avcC);
        Mp4 ftyp = new Mp4("ftyp").text("isom").u32(512).text("isomiso2avc1mp41");
        Mp4 mvhd = new Mp4("mvhd").u32(0).u32(0).u32(0).u32(1000).u32(1000).u32(0x10000).u16(0x100).zeros(10)
                .matrix().zeros(24).u32(2);
        Mp4 tkhd = new Mp4("tkhd").u32(3).u32(0).u32(0).u32(1).u32(0).u32(1000).zeros(8).u16(0).u16(0).u16(0).u16(0)
                .matrix().u32(width << 16).u32(height << 16);
        Mp4 mdhd = new Mp4("mdhd").u32(0).u32(0).u32(0).u32(1000).u32(1000).u16(0x55C4).u16(0);
        Mp4 hdlr = new Mp4("hdlr").u32(0).u32(0).text("vide").zeros(12).text("VideoHandler").u8(0);
        Mp4 dinf = new Mp4("dinf").box(new Mp4("dref").u32(0).u32(1).box(new Mp4("url ").u32(1)));
        int chunkOffset = ftyp.toBytes().length + 8;
        Mp4 stbl = new Mp4("stbl").box(new Mp4("stsd").u32(0).u32(1).box(avc1))
                .box(new Mp4("stts").u32(0).u32(1).u32(1).u32(1000))
                .box(new Mp4("stsc").u32(0).u32(1).u32(1).u32(1).u32(1))
                .box(new Mp4("stsz").u32(0).u32(0).u32(1).u32(4 + frame.length))
                .box(new Mp4("stco").u32(0).u32(1).u32(chunkOffset));
        Mp4 minf = new Mp4("minf").box(new Mp4("vmhd").u32(1).zeros(8)).box(dinf).box(stbl);
        Mp4 moov = new Mp4("moov").box(mvhd).box(new Mp4("trak").box(tkhd).box(new Mp4("mdia").box(mdhd).box(hdlr).box(minf)));
        Mp4 mdat = new Mp4("mdat").u32(frame.length).bytes(frame);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp.toBytes());
            out.write(mdat.toBytes());
            out.write(moov.toBytes());
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(16, Math.min(235, Math.round(value)));
    }
}
