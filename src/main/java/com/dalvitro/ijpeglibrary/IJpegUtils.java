/*
 * Writes and reads the app's thermal JPEG ("IJPEG"): an ordinary JPEG of the picture, which any viewer
 * shows, followed by the thermal block that viewers skip after the picture's end:
 *
 *   JPEG picture (SOI .. EOI)
 *   header      the IJpegBean0210 / IJpegBean fields, big-endian (DataOutputStream), layout below
 *   image plane        header.image_length bytes (YUYV, 2 bytes a pixel)
 *   temperature plane  header.temp_length bytes (unsigned 16-bit little-endian, 1/64 kelvin a pixel)
 *   visible plane      header.vl_length bytes (dual-light cameras; empty otherwise)
 *   footer, 18 bytes   int block length (header and planes), int header length,
 *                      5 bytes version ("02.10" now, "01.00" the first format), 5 bytes sign "IJPEG"
 *
 * Header, both versions: UTF product name; int image width, height, temperature width, height, visible
 * width, height; int image, temperature and visible plane lengths; int palette code; int gain state;
 * short unit; float emissivity, ambient temperature, distance, humidity; distance table and NUC table
 * (int count, then the ints). Version 02.10 goes on with: int factory gain status; float reflected
 * temperature, factory emissivity, tau, tu; boolean ruler shown, float ruler max, min; UTF fusion mode;
 * int measurement count, then each measurement: short kind, UTF label, int start x, y, end x, y, float
 * max, min, average.
 *
 * The readers give the version through the tag array they are handed (5 bytes), the header as the
 * bean of that version (IJpegBean for 01.00), and unPackIJpeg copies the planes into the caller's
 * arrays (as many bytes as fit). A file that is not a thermal JPEG reads as an IJpegBean with an
 * empty sign and a zero tag.
 */
package com.dalvitro.ijpeglibrary;

import com.dalvitro.ijpeglibrary.util.TempMeasure0210;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class IJpegUtils {

    public static final String SIGN = "IJPEG";
    public static final String VERSION_0210 = "02.10";
    public static final String VERSION_0100 = "01.00";
    public static final int TAG_LENGTH = 5;
    public static final int FOOTER_LENGTH = 8 + 2 * TAG_LENGTH;

    private IJpegUtils() {
    }

    /**
     * True when the version tag names the current format (02.10) or a later one; the first format,
     * a zero tag or anything else is not new.
     */
    public static boolean isNewVersion(String tag) {
        if (tag == null) {
            return false;
        }
        String version = tag.replace("\u0000", "").trim();
        if (!version.matches("\\d\\d\\.\\d\\d")) {
            return false;
        }
        return version.compareTo(VERSION_0210) >= 0;
    }

    /**
     * Writes the thermal JPEG to path: the picture's JPEG bytes, then the planes and the header of the
     * bean (an IJpegBean is written in the first format, any other bean in the current one). The
     * bean's sign, version and plane lengths are set from what is written. Null planes are empty.
     */
    public static void packIJpeg(String path, byte[] jpeg, byte[] imageSrc, byte[] temperatureSrc, byte[] vlSrc,
                                 IJpegBean0210 bean) throws IOException {
        byte[] image = imageSrc == null ? new byte[0] : imageSrc;
        byte[] temperature = temperatureSrc == null ? new byte[0] : temperatureSrc;
        byte[] vl = vlSrc == null ? new byte[0] : vlSrc;
        boolean first = bean instanceof IJpegBean;
        bean.setIjpeg_sign(SIGN);
        bean.setVersion(first ? VERSION_0100 : VERSION_0210);
        bean.setPlaneLengths(image.length, temperature.length, vl.length);
        byte[] header = writeHeader(bean, !first);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(jpeg);
            out.write(header);
            out.write(image);
            out.write(temperature);
            out.write(vl);
            DataOutputStream footer = new DataOutputStream(out);
            footer.writeInt(header.length + image.length + temperature.length + vl.length);
            footer.writeInt(header.length);
            footer.write(bean.getVersion().getBytes(StandardCharsets.US_ASCII));
            footer.write(SIGN.getBytes(StandardCharsets.US_ASCII));
            footer.flush();
        }
    }

    /** The header of the file at path, without its planes; the version tag goes into versionTag. */
    public static IJpegBean0210 unPackIJpegWithoutImg(String path, byte[] versionTag) {
        return unPack(path, versionTag, null, null, null);
    }

    /** The header of the file at path; its planes are copied into the arrays, the version tag into versionTag. */
    public static IJpegBean0210 unPackIJpeg(byte[] imageSrc, byte[] temperatureSrc, byte[] vlSrc, String path, byte[] versionTag) {
        return unPack(path, versionTag, imageSrc, temperatureSrc, vlSrc);
    }

    private static IJpegBean0210 unPack(String path, byte[] versionTag, byte[] imageSrc, byte[] temperatureSrc, byte[] vlSrc) {
        if (versionTag != null) {
            Arrays.fill(versionTag, (byte) 0);
        }
        if (path == null) {
            return new IJpegBean();
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long length = file.length();
            if (length < FOOTER_LENGTH) {
                return new IJpegBean();
            }
            file.seek(length - FOOTER_LENGTH);
            int blockLength = file.readInt();
            int headerLength = file.readInt();
            byte[] version = new byte[TAG_LENGTH];
            byte[] sign = new byte[TAG_LENGTH];
            file.readFully(version);
            file.readFully(sign);
            long blockStart = length - FOOTER_LENGTH - blockLength;
            if (!SIGN.equals(new String(sign, StandardCharsets.US_ASCII)) || blockStart < 0
                    || headerLength < 0 || headerLength > blockLength) {
                return new IJpegBean();
            }
            String versionText = new String(version, StandardCharsets.US_ASCII);
            boolean current = isNewVersion(versionText);
            byte[] header = new byte[headerLength];
            file.seek(blockStart);
            file.readFully(header);
            IJpegBean0210 bean = readHeader(header, current);
            bean.setIjpeg_sign(SIGN);
            bean.setVersion(versionText);
            if (versionTag != null) {
                System.arraycopy(version, 0, versionTag, 0, Math.min(versionTag.length, TAG_LENGTH));
            }
            readPlane(file, imageSrc, bean.getImage_length());
            if (imageSrc == null) {
                file.skipBytes(bean.getImage_length());
            }
            readPlane(file, temperatureSrc, bean.getTemp_length());
            if (temperatureSrc == null) {
                file.skipBytes(bean.getTemp_length());
            }
            readPlane(file, vlSrc, bean.getVl_length());
            return bean;
        } catch (IOException e) {
            if (versionTag != null) {
                Arrays.fill(versionTag, (byte) 0);
            }
            return new IJpegBean();
        }
    }

    /** Copies the next plane (planeLength bytes) into dest, as much as fits; the file ends after the plane. */
    private static void readPlane(RandomAccessFile file, byte[] dest, int planeLength) throws IOException {
        if (dest == null) {
            return;
        }
        long start = file.getFilePointer();
        file.readFully(dest, 0, Math.min(dest.length, planeLength));
        file.seek(start + planeLength);
    }

    private static byte[] writeHeader(IJpegBean0210 bean, boolean current) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(bean.getProduct_name() == null ? "" : bean.getProduct_name());
        out.writeInt(bean.getImage_width());
        out.writeInt(bean.getImage_height());
        out.writeInt(bean.getTemp_width());
        out.writeInt(bean.getTemp_height());
        out.writeInt(bean.getVl_width());
        out.writeInt(bean.getVl_height());
        out.writeInt(bean.getImage_length());
        out.writeInt(bean.getTemp_length());
        out.writeInt(bean.getVl_length());
        out.writeInt(bean.getImage_cur_color());
        out.writeInt(bean.getGain_state());
        out.writeShort(bean.getTemp_unit());
        out.writeFloat(bean.getEms());
        out.writeFloat(bean.getEnv_temp());
        out.writeFloat(bean.getDist());
        out.writeFloat(bean.getHum());
        writeInts(out, bean.getDist_table());
        writeInts(out, bean.getNuc_t_table());
        if (current) {
            out.writeInt(bean.getFact_status_gain());
            out.writeFloat(bean.getReflect_temp());
            out.writeFloat(bean.getFact_def_ems());
            out.writeFloat(bean.getFact_def_tau());
            out.writeFloat(bean.getFact_def_tu());
            out.writeBoolean(bean.isRuler_show());
            out.writeFloat(bean.getRuler_max());
            out.writeFloat(bean.getRuler_min());
            out.writeUTF(bean.getMix_mode() == null ? "" : bean.getMix_mode());
            ArrayList<TempMeasure0210> measures = bean.getTemp_measure_list();
            out.writeInt(measures == null ? 0 : measures.size());
            if (measures != null) {
                for (TempMeasure0210 measure : measures) {
                    out.writeShort(measure.getType());
                    out.writeUTF(measure.getLabel() == null ? "" : measure.getLabel());
                    out.writeInt(measure.getStart_x());
                    out.writeInt(measure.getStart_y());
                    out.writeInt(measure.getEnd_x());
                    out.writeInt(measure.getEnd_y());
                    out.writeFloat(measure.getMax_temp());
                    out.writeFloat(measure.getMin_temp());
                    out.writeFloat(measure.getAvg_temp());
                }
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    private static IJpegBean0210 readHeader(byte[] header, boolean current) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(header));
        IJpegBean0210 bean = current ? new IJpegBean0210() : new IJpegBean();
        bean.setProduct_name(in.readUTF());
        int imageWidth = in.readInt();
        bean.setImageSize(imageWidth, in.readInt());
        int tempWidth = in.readInt();
        bean.setTempSize(tempWidth, in.readInt());
        int vlWidth = in.readInt();
        bean.setVlSize(vlWidth, in.readInt());
        int imageLength = in.readInt();
        int tempLength = in.readInt();
        bean.setPlaneLengths(imageLength, tempLength, in.readInt());
        bean.setImage_cur_color(in.readInt());
        bean.setGain_state(in.readInt());
        bean.setTemp_unit(in.readShort());
        bean.setEms(in.readFloat());
        bean.setEnv_temp(in.readFloat());
        bean.setDist(in.readFloat());
        bean.setHum(in.readFloat());
        bean.setDist_table(readInts(in));
        bean.setNuc_t_table(readInts(in));
        if (current) {
            bean.setFact_status_gain(in.readInt());
            bean.setReflect_temp(in.readFloat());
            float factEms = in.readFloat();
            float factTau = in.readFloat();
            bean.setFactDefaults(factEms, factTau, in.readFloat());
            boolean rulerShow = in.readBoolean();
            float rulerMax = in.readFloat();
            bean.setRuler(rulerShow, rulerMax, in.readFloat());
            bean.setMix_mode(in.readUTF());
            int count = in.readInt();
            ArrayList<TempMeasure0210> measures = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                short type = in.readShort();
                String label = in.readUTF();
                TempMeasure0210 measure = new TempMeasure0210(type, label, in.readInt(), in.readInt(), in.readInt(), in.readInt());
                float max = in.readFloat();
                float min = in.readFloat();
                measure.setTemps(max, min, in.readFloat());
                measures.add(measure);
            }
            bean.setTemp_measure_list(measures);
        }
        return bean;
    }

    private static void writeInts(DataOutputStream out, int[] values) throws IOException {
        int[] table = values == null ? new int[0] : values;
        out.writeInt(table.length);
        for (int value : table) {
            out.writeInt(value);
        }
    }

    private static int[] readInts(DataInputStream in) throws IOException {
        int[] values = new int[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
        return values;
    }
}
