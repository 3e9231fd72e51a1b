// Stands in for the backend's image store: park photos, fee tables, banners, car photos and the
// captcha are small PNGs drawn here (digits in a 5x7 bitmap font, so no system fonts are needed).
package stub.server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

class Images {
    private static final String[] FONT = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110", "01110100010000100010001000100011111",
            "11111000100010000010000011000101110", "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000", "01110100011000101110100011000101110",
            "01110100011000101111000010001001100"};

    /** PNG with the digits of text drawn in dark on a light, speckled background. */
    static byte[] text(String text, int w, int h) {
        return draw(text, w, h, 0xF4F1E8, 0x203060, text.hashCode());
    }

    /** PNG tile for a key (park code, serial number...): a colour from the key and its digits. */
    static byte[] tile(String key) {
        int c = key.hashCode() & 0x7F7F7F | 0x404040;
        return draw(key.replaceAll("\\D", ""), 320, 200, c, 0xFFFFFF, key.hashCode());
    }

    private static byte[] draw(String digits, int w, int h, int bg, int fg, long noise) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(noise);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, r.nextInt(12) == 0 ? bg ^ 0x202020 : bg);
        int n = Math.max(1, digits.length()), scale = Math.max(1, Math.min((w - 8) / (n * 6), (h - 8) / 8));
        int x0 = (w - n * 6 * scale) / 2, y0 = (h - 7 * scale) / 2;
        for (int i = 0; i < digits.length(); i++) {
            String g = FONT[digits.charAt(i) - '0'];
            for (int p = 0; p < 35; p++)
                if (g.charAt(p) == '1')
                    for (int dy = 0; dy < scale; dy++)
                        for (int dx = 0; dx < scale; dx++) img.setRGB(x0 + (i * 6 + p % 5) * scale + dx, y0 + (p / 5) * scale + dy, fg);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
