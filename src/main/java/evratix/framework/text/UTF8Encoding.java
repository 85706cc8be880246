/*
 * Encodes chars to UTF-8 and back: single chars take one to three bytes, and surrogate pairs take
 * four. Each encode path exists as a count method and a write method, over both String and char[],
 * with the same branches; this lets Encoding's convenience overloads size an array from the count
 * and fill it exactly. Encoding stops at the first '\0' char. Decoding mirrors the branches on the
 * lead byte, and both decode methods report zero when they meet a lead byte they do not recognise.
 */
package evratix.framework.text;

/**
 * 对字符 Unicode 字符进行 UTF-8 编码和解码的编码
 */
public class UTF8Encoding extends Encoding
{
    /**
     * The largest code points that fit in one byte (0x7F) and in two bytes (0x7FF).
     */
    private static final int LEVEL1 = 127;
    private static final int LEVEL2 = 2047;

    public UTF8Encoding()
    {
        super(Encoding.CodePageUTF8);
    }

    @Override
    public int getByteCount(String s, int charIndex, int charCount)
    {
        int byteCount = 0;
        int total = charIndex + charCount;
        for (int i = charIndex; i < total; ++i)
        {
            char c = s.charAt(i);
            // A '\0' char ends the input early, as getBytes does, so the count and the number of
            // bytes written stay equal.
            if (c == '\0')
            {
                break;
            }
            // For example "aé€" counts 1 + 2 + 3 = 6 bytes, and the pair for U+1F600 counts 4.
            if ((c > '\0') && (c <= LEVEL1))
            {
                byteCount++;
            }
            else
            {
                if (c <= LEVEL2)
                {
                    byteCount += 2; /* 110xxxxx 10xxxxxx */
                }
                else if (Character.isHighSurrogate(c) && i + 1 < total
                        && Character.isLowSurrogate(s.charAt(i + 1)))
                {
                    // A surrogate pair counts as one four-byte sequence.
                    byteCount += 4; /* 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx */
                    ++i;
                }
                else
                {
                    // Every other char above 2047 counts as three bytes.
                    byteCount += 3; /* 1110xxxx 10xxxxxx 10xxxxxx */
                }
            }
        }

        return byteCount;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount)
    {
        int byteCount = 0;
        int total = charIndex + charCount;

        for (int i = charIndex; i < total; ++i)
        {
            char c = chars[i];
            if (c == '\0')
            {
                break;
            }
            if ((c > '\0') && (c <= LEVEL1))
            {
                byteCount++;
            }
            else
            {
                if (c <= LEVEL2)
                {
                    byteCount += 2; /* 110xxxxx 10xxxxxx */
                }
                else if (Character.isHighSurrogate(c) && i + 1 < total
                        && Character.isLowSurrogate(chars[i + 1]))
                {
                    byteCount += 4; /* 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx */
                    ++i;
                }
                else
                {
                    // An unpaired surrogate, or a high surrogate at the end of the range, lands
                    // here and counts as three bytes, just as getBytes writes it.
                    byteCount += 3; /* 1110xxxx 10xxxxxx 10xxxxxx */
                }
            }
        }

        return byteCount;
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        // Three bytes per char is enough, because a surrogate pair uses two chars for its four
        // bytes.
        return charCount * 3;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount,
            byte[] bytes, int byteIndex)
    {
        // byteIndex advances as bytes are written, and the saved start lets the method return how
        // many were written.
        int byteOff = byteIndex;
        int charTotal = charIndex + charCount;
        for (int i = charIndex; i < charTotal; ++i)
        {
            char c = chars[i];
            if (c == '\0')
            {
                break;
            }

            if (c > '\0' && c <= LEVEL1)
            {
                bytes[byteIndex++] = (byte) c;
            }
            else if (c <= LEVEL2)
            {
                // The two-byte form puts the top 5 bits after 110 and the low 6 bits after 10; for
                // example 'é' (U+00E9) becomes 0xC3 0xA9.
                bytes[byteIndex++] = (byte) (0xc0 | ((c >> 6) & 0x1f));
                bytes[byteIndex++] = (byte) (0x80 | (c & 0x3f));
            }
            else if (Character.isHighSurrogate(c) && i + 1 < charTotal
                    && Character.isLowSurrogate(chars[i + 1]))
            {
                // The pre-increment consumes the low surrogate so the loop does not visit it
                // again; U+1F600 becomes 0xF0 0x9F 0x98 0x80.
                int cp = Character.toCodePoint(c, chars[++i]);
                bytes[byteIndex++] = (byte) (0xf0 | ((cp >> 18) & 0x07));
                bytes[byteIndex++] = (byte) (0x80 | ((cp >> 12) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | ((cp >> 6) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | (cp & 0x3f));
            }
            else
            {
                // The three-byte form carries 4, 6 and 6 bits; for example '€' (U+20AC) becomes
                // 0xE2 0x82 0xAC.
                bytes[byteIndex++] = (byte) (0xe0 | ((c >> 12) & 0x0f));
                bytes[byteIndex++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | (c & 0x3f));
            }
        }
        return byteIndex - byteOff;
    }

    @Override
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes,
            int byteIndex)
    {
        // Follows the same steps as the char[] overload; a change to any branch must be made in
        // both, and in both getByteCount methods, to keep counts and output in step.
        int byteOff = byteIndex;
        int charTotal = charIndex + charCount;

        for (int i = charIndex; i < charTotal; ++i)
        {
            char c = s.charAt(i);
            if (c == '\0')
            {
                break;
            }

            if (c > '\0' && c <= LEVEL1)
            {
                bytes[byteIndex++] = (byte) c;
            }
            else if (c <= LEVEL2)
            {
                bytes[byteIndex++] = (byte) (0xc0 | ((c >> 6) & 0x1f));
                bytes[byteIndex++] = (byte) (0x80 | (c & 0x3f));
            }
            else if (Character.isHighSurrogate(c) && i + 1 < charTotal
                    && Character.isLowSurrogate(s.charAt(i + 1)))
            {
                int cp = Character.toCodePoint(c, s.charAt(++i));
                bytes[byteIndex++] = (byte) (0xf0 | ((cp >> 18) & 0x07));
                bytes[byteIndex++] = (byte) (0x80 | ((cp >> 12) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | ((cp >> 6) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | (cp & 0x3f));
            }
            else
            {
                bytes[byteIndex++] = (byte) (0xe0 | ((c >> 12) & 0x0f));
                bytes[byteIndex++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                bytes[byteIndex++] = (byte) (0x80 | (c & 0x3f));
            }
        }

        return byteIndex - byteOff;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        return byteCount + 1;
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount)
    {
        int i = byteIndex;
        int total = byteIndex + byteCount;
        int count = 0;
        while (i < total)
        {
            byte c = bytes[i];

            // Java bytes are signed, but masking with 0x80, 0xe0, 0xf0 or 0xf8 clears the sign-extended
            // bits. The tests therefore see only the lead byte's own bits.
            if ((c & 0x80) == 0)
            { /* 0xxxxxxx */
                ++count;
                ++i;
                continue;
            }
            else if ((c & 0xe0) == 192)
            { /* 110xxxxx 10xxxxxx */
                ++count;
                // The index jumps by the length the lead byte announces, without reading the
                // continuation bytes.
                i += 2;
                continue;
            }
            else if ((c & 0xf0) == 224)
            {
                { /* 1110xxxx 10xxxxxx 10xxxxxx */
                    ++count;
                    i += 3;
                    continue;
                }
            }
            else if ((c & 0xf8) == 240)
            { /* 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx */
                // A four-byte sequence counts as two chars, because getChars emits it as a
                // surrogate pair.
                count += 2;
                i += 4;
                continue;
            }
            // Any other lead byte, such as a continuation byte 10xxxxxx or 11111xxx, makes the
            // whole count 0.
            count = 0;
            break;
        }
        return count;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount,
            char[] chars, int charIndex)
    {
        int byteTotal = byteIndex + byteCount;
        int charOff = charIndex;
        int nc = byteIndex;

        while (nc < byteTotal)
        {
            // Each branch below needs its full sequence to fit before byteTotal; otherwise control
            // falls to the final else.
            byte bt = bytes[nc];

            if ((bt & 0x80) == 0)
            {
                chars[charIndex++] = (char) bt;
                ++nc;
            }
            else if ((bt & 0xe0) == 0xC0 && nc + 1 < byteTotal)
            {
                // For a 110xxxxx lead, bt & 0x3F keeps only the five payload bits because bit 5 is
                // 0; for example 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                chars[charIndex++] = (char) (((bt & 0x3F) << 6) | (bytes[nc + 1] & 0x3f));
                nc += 2;
            }
            else if ((bt & 0xf0) == 0xE0 && nc + 2 < byteTotal)
            {
                // Precedence groups this as three masked parts joined by |; for example 0xE2 0x82
                // 0xAC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
                chars[charIndex++] = (char) (((bt & 0x1f) << 12) | (bytes[nc + 1] & 0x3f) << 6 | bytes[nc + 2] & 0x3f);
                nc += 3;
            }
            else if ((bt & 0xf8) == 0xF0 && nc + 3 < byteTotal)
            {
                int cp = ((bt & 0x07) << 18) | (bytes[nc + 1] & 0x3f) << 12
                        | (bytes[nc + 2] & 0x3f) << 6 | bytes[nc + 3] & 0x3f;
                // Leads from 0xF4 to 0xF7 can build values above 0x10FFFF, and those are rejected.
                // A valid value is written as a surrogate pair by toChars, which returns 2.
                if (!Character.isValidCodePoint(cp))
                {
                    // Resetting charIndex makes the method return 0, while chars already written
                    // stay in the array.
                    charIndex = charOff;
                    break;
                }
                charIndex += Character.toChars(cp, chars, charIndex);
                nc += 4;
            }
            else
            {
                // invalid lead byte or truncated sequence: nothing is reported as decoded
                charIndex = charOff;
                break;
            }
        }

        return charIndex - charOff;
    }

    @Override
    public String getString(byte[] bytes, int byteIndex, int byteCount)
    {
        // byteCount chars always suffice, since each byte yields at most one char and four bytes
        // yield two; a failed decode gives an empty string.
        char[] data = new char[byteCount];
        int size = getChars(bytes, byteIndex, byteCount, data, 0);
        return new String(data, 0, size);
    }
}
