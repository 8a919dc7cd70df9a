package stubserver;

import static stubserver.State.map;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import stubserver.StubServer.ApiException;
import stubserver.StubServer.Raw;

/**
 * Part of the backend stand-in: photo upload (multipart "userfile"), which stores the file and
 * serves it at the url it returns, the pictures the data names (a plain coloured square where no
 * file was stored) and the online config.
 */
final class FileApi {

    private FileApi() {
    }

    static void register(StubServer server) {
        State state = server.state;

        server.route("/app/UploadPhotoApi", call -> {
            state.optionalAuth(call);
            byte[] file = call.files.get("userfile");
            if (file == null || file.length == 0)
                throw new ApiException(400, "缺少参数 userfile");
            String name = "photo_" + state.newId() + ".jpg";
            state.files.put(name, file);
            return map("url", state.url("/files/" + name));
        });

        server.route("/files/", call -> {
            String name = call.path.substring("/files/".length());
            byte[] file = state.files.get(name);
            if (file != null)
                return new Raw(name.endsWith(".png") ? "image/png" : "image/jpeg", file);
            return new Raw("image/png", placeholder(name.hashCode()));
        });

        server.route("/resource/other/app_config/online_config.json", call -> state.appConfig);
    }

    private static byte[] placeholder(int seed) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
