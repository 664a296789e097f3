package filemanager;

import com.siemens.mp.io.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

import javax.microedition.io.Connector;

public class TextFileIO {

    /**
     * Maps each byte to one char, so the result always has exactly bytes.length chars; an empty
     * array gives an empty string.
     */
    public static String decodeWin(byte[] bytes) {
        char[] retChar = new char[bytes.length];
        // читаем последовательно байты и подставляем соответствующие Unicode-символы
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // для извлечения заново Win-1251
            retChar[i] = (char) ((b < 0)
                    ? (b == (byte) 0xA8 ? 0x0401 : b == (byte) 0xB8 ? 0x0451 : b == (byte) 0xBA ? 0x0454 : b == (byte) 0xBF ? 0x0457 : b == (byte) 0xAF ? 0x0407 : b == (byte) 0xAA ? 0x0404 : 0x0400 | ((b & 0x7F) - 0x30))
                    : b);
        }
        return new String(retChar);

    }
    // флаг удачности чтения
    public static boolean readSucceeded;
    // флаг конца файла
    private static boolean endOfFile = false;
    // выходной буфер
    private static StringBuffer buffer = new StringBuffer();

    // выбрасывание ошибки при неправильном стандарте (только для UTF)
    private static int readContinuationByte(InputStream is) throws IOException,
            UTFDataFormatException {
        // Reaching end of stream inside a multi-byte sequence sets endOfFile and fails; readUtfFile
        // clears the flag before each read.
        int x = is.read();
        if (x < 0) {
            // если встречен конец файла
            endOfFile = true;
            throw new UTFDataFormatException();
        }
        return x;
    }

    // собственно процедура чтения файла
    public static String readUtfFile(String fileName) {
        byte[] bytes;
        InputStream in = null;
        String utfString = "";
        ByteArrayInputStream bis = null;
        System.out.println("Try read UTF");
        endOfFile = false;
        try {
            try {
                // читаем бинарно из файла
                in = Connector.openInputStream("file:///" + fileName);
                // Reads as many bytes as available() reports, waiting for all of them.
                bytes = new byte[in.available()];
                new DataInputStream(in).readFully(bytes);
                in.close();
                bis = new ByteArrayInputStream(bytes);
                // The += joins "" with the decoded text.
                utfString += decodeUtf8(bis); // байты in UTF-8

            } catch (Exception e) {
                TextFileIO.readSucceeded = false;
                System.out.println("Error read txt UTF file");
                if (in != null) in.close();
            }
        } catch (Throwable t) {
        }
        return utfString;
    }

    // процедура "декодирования" UTF-8 по-русски
    private static String decodeUtf8(InputStream is)
            throws IOException, UTFDataFormatException {
        int c;
        // если конец файла, возвращаем нулевую строку
        if (endOfFile) {
            return null;
        }
        buffer.setLength(0);
        int count = 0;
        // The loop stops at end of stream and also at the first 0x00 byte, so anything after a
        // zero byte is dropped.
        while ((c = is.read()) > 0) {
            // возврат каретки пропускаем
            if (c == 0x0D) {
                continue;
            }
            int char2, char3;
            // Switches on the high nibble. Values 0-7 are single ASCII bytes, 12-13 start a
            // two-byte sequence and 14 starts a three-byte one. Lone continuation bytes (8-11) and
            // four-byte leaders (15) fall to default and throw.
            switch ((c &= 0xFF) >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // пишем последовательно в буфер
                    TextFileIO.buffer.append((char) c);
                    break;
                case 12:
                case 13:
                    // продолжаем чтение, причем по стандарту
                    // он должен идти 10 в первых 2 битах
                    char2 = readContinuationByte(is);
                    if ((char2 & 0xC0) != 0x80) {
                        throw new UTFDataFormatException();
                    }
                    // дальше формируем символ и пишем в буфер
                    TextFileIO.buffer
                            .append((char) (((c & 0x1F) << 6) | (char2 & 0x3F)));
                    break;
                case 14:
                    char2 = readContinuationByte(is);
                    char3 = readContinuationByte(is);
                    if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80)) {
                        throw new UTFDataFormatException();
                    }
                    TextFileIO.buffer.append((char) (((c & 0x0F) << 12)
                            | ((char2 & 0x3F) << 6)
                            | ((char3 & 0x3F) << 0)));
                    break;
                default:
                    throw new UTFDataFormatException();
            }
        }
        return TextFileIO.buffer.toString();
    }

    /**
     * If the Connector read throws IOException, falls back to the Siemens File API with the bare
     * name. Any other failure leaves bytes empty, so an empty string is returned.
     */
    public static String readWinFile(String fileName) {
        byte[] bytes = new byte[0];
        String win1251String;
        InputStream in = null;
        System.out.println("Try read Win");
        try {
            try {
                in = Connector.openInputStream("file:///" + fileName);
                int length = in.available();
                System.out.println("length=" + length);
                bytes = new byte[length];
                // Reads all available() bytes, waiting for a tail that arrives late.
                new DataInputStream(in).readFully(bytes, 0, length);
                in.close();
            } catch (IOException e) {
                System.out.println("Error read txt WIN file");
                try { if (in != null) in.close(); } catch (IOException e2) { }
                File file = new File();
                int fd = file.open(fileName);
                int len = file.length(fd);
                bytes = new byte[len];
                file.read(fd, bytes, 0, len);
                file.close(fd);
            }
        } catch (Throwable t) {
        }
        win1251String = decodeWin(bytes);
        // возвращаем строку
        return win1251String;
    }

    // сохранения строки In UTF-8; false when the file could not be written
    public static boolean saveUtfFile(String fileName, String text) {
        System.out.println("Try SAVE UTF");
        DataOutputStream dos = null;
        ByteArrayOutputStream bos;
        int c; // код символа
        byte b0, b1; // байты
        try {
            bos = new ByteArrayOutputStream();
            // Opening the file comes before encoding, so an IOException at open writes nothing.
            // The whole text is buffered and written at the end in one call.
            dos = Connector.openDataOutputStream("file:///" + fileName);
            dos.flush();
            for (int i = 0; i < text.length(); i++) {
                c = text.charAt(i);
                // Char 0 fails this test and is written as the two bytes C0 80, which the reader
                // reads back as char 0.
                if ((c > 0x0000) && (c < 0x0080)) {
// если ASKII код то пишем
                    bos.write((byte) c);
                } else {
                    switch (c) {  // если заранее известны, пишем вручную
                        case 0x0401:
                            b0 = (byte) 0xD0;
                            b1 = (byte) 0x81;
                            break;
                        case 0x0404:
                            b0 = (byte) 0xD0;
                            b1 = (byte) 0x84;
                            break;
                        case 0x0407:
                            b0 = (byte) 0xD0;
                            b1 = (byte) 0x87;
                            break;
                        case 0x0451:
                            b0 = (byte) 0xD1;
                            b1 = (byte) 0x91;
                            break;
                        case 0x0454:
                            b0 = (byte) 0xD1;
                            b1 = (byte) 0x94;
                            break;
                        case 0x0457:
                            b0 = (byte) 0xD1;
                            b1 = (byte) 0x97;
                            break;
                        default:
                            // Chars up to 0x07FF take two bytes (0x0410 gives D0 90); chars above
                            // it take three, the lead byte written here first.
                            if (c > 0x07FF) {
                                bos.write((byte) (0xE0 | (c >> 12)));
                                b0 = (byte) (0x80 | ((c >> 6) & 0x3F));
                            } else {
                                b0 = (byte) (0xC0 | (c >> 6));
                            }
                            b1 = (byte) (0x80 | (c & 0x3F));
                    } // switch
                    // пишем оба байта
                    bos.write(b0);
                    bos.write(b1);
                }
            }
            dos.write(bos.toByteArray());
            bos.close();
            dos.close();
        } catch (IOException ioe) {
            System.out.println("Error save txt UTF file");
            try { if (dos != null) dos.close(); } catch (IOException e) { }
            return false;
        }
        return true;
    }

    // функция сохранения строки; false when the file could not be written
    public static boolean saveWinFile(String fileName, String text) {
        System.out.println("Try SAVE Win");
        DataOutputStream dos = null; // поток для записи
        ByteArrayOutputStream bos;  // поток для байтового буфера вывода
        int c; // код символа
        byte b; // байт
        try {
            bos = new ByteArrayOutputStream();
            dos = Connector.openDataOutputStream("file:///" + fileName);
            dos.flush();
            for (int i = 0; i < text.length(); i++) {
                c = text.charAt(i);
                if ((c > 0x0000) && (c < 0x0080)) {
                    // если коды ASKII, то пишем
                    b = (byte) c;
                } else {
                    switch (c) {
                        case 0x0401:
                            b = (byte) 0xA8;
                            break;
                        case 0x0451:
                            b = (byte) 0xB8;
                            break;
                        case 0x0404:
                            b = (byte) 0xAA;
                            break;
                        case 0x0454:
                            b = (byte) 0xBA;
                            break;
                        case 0x0407:
                            b = (byte) 0xAF;
                            break;
                        case 0x0457:
                            b = (byte) 0xBF;
                            break;

                        default:
                            // The inverse of decodeWin for the general case: 0x0410 has low byte
                            // 0x10, plus 0xB0 gives 0xC0. The 0xB0 offset also gets applied to
                            // non-Cyrillic chars.
                            b = (byte) ((byte) c + 0xB0);
                    }
                }
                bos.write(b); // пишем в буфер
            }
            dos.write(bos.toByteArray()); // сбрасываем буфер
            bos.close();
            dos.close();
        } catch (IOException ioe) {
            System.out.println("Error save txt WIN file");
            try { if (dos != null) dos.close(); } catch (IOException e) { }
            return false;
        }
        return true;
    }
}
