/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters. hash resets the chaining
 * state and feeds the bytes through update, which fills a 64-byte buffer and runs transform on
 * each full block. It then pads, appends the bit length and turns the state into hex with
 * encodeLongs and hex. All working data lives in instance fields, so one instance can be reused
 * call after call, but calls on it must not overlap.
 */
package cn.welravia.fastlogincn.login;

public final class Md5  
{    
    /**
     * Four chaining words held in longs; only their low 32 bits are meaningful.
     */
    private long state[]; 
    /**
     * Message length in bits, with the low word in count[0] and the carry in count[1].
     */
    private long count[]; 
    /**
     * Bytes not yet processed, at most 63 between updates.
     */
    private byte buffer[]; 
    private String result;    
    private byte digest[];    
    public Md5() 
    { 
        state = new long[4]; 
        count = new long[2]; 
        buffer = new byte[64]; 
        digest = new byte[16]; 
        reset(); 
    } 
 
    /**
     * Hashes string.getBytes() using the platform charset, passing the encoded byte length as the
     * byte count.
     */
    public final String hash(String string) 
    { 
        reset(); 
        byte input[] = string.getBytes(); 
        update(input, input.length); 
        byte data[] = new byte[8]; 
        // The bit count is encoded before padding, because the padding update would change count.
        encodeLongs(data, count, 8); 
        int index = (int)(count[0] >>> 3) & 0x3f; 
        // Pads to 56 bytes mod 64 so that the 8 length bytes end a block. For example, 3 input
        // bytes give index 3 and padLen 53, which makes one block. 60 bytes give padLen 60, which
        // makes 128 bytes in two blocks.
        int padLen = index < 56 ? 56 - index : 120 - index; 
        update(PADDING, padLen); 
        update(data, 8); 
        encodeLongs(digest, state, 16); 
        result = ""; 
        // Each byte becomes two hex digits, so the result is always 32 characters.
        for(int i = 0; i < 16; i++) 
            result = (new StringBuilder(String.valueOf(result))).append(new String(hex(digest[i]))).toString(); 

        return result; 
    } 
 
    private void reset() 
    { 
        count[0] = 0L; 
        count[1] = 0L; 
        state[0] = 0x67452301L; 
        state[1] = 0xefcdab89L; 
        state[2] = 0x98badcfeL; 
        state[3] = 0x10325476L; 
    } 
 
    /**
     * One step: adds the mixing function of b, c and d, the message word and the constant to a,
     * rotates left by s within 32 bits through the int casts, then adds b. The other three steps
     * differ only in the mixing function.
     */
    private long roundF(long a, long b, long c, long d, long x, long s,  
            long t) 
    { 
        long sum = a + (b & c | ~b & d) + x + t; 
        return ((int)sum << (int)s | (int)sum >>> (int)(32L - s)) + b; 
    } 
 
    private long roundG(long a, long b, long c, long d, long x, long s,  
            long t) 
    { 
        long sum = a + (b & d | c & ~d) + x + t; 
        return ((int)sum << (int)s | (int)sum >>> (int)(32L - s)) + b; 
    } 
 
    private long roundH(long a, long b, long c, long d, long x, long s,  
            long t) 
    { 
        long sum = a + (b ^ c ^ d) + x + t; 
        return ((int)sum << (int)s | (int)sum >>> (int)(32L - s)) + b; 
    } 
 
    private long roundI(long a, long b, long c, long d, long x, long s,  
            long t) 
    { 
        long sum = a + (c ^ (b | ~d)) + x + t; 
        return ((int)sum << (int)s | (int)sum >>> (int)(32L - s)) + b; 
    } 
 
    /**
     * Appends length bytes, processing each full 64-byte block and keeping the remainder in buffer.
     */
    private void update(byte input[], int length) 
    { 
        byte block[] = new byte[64]; 
        int offset = 0; 
        // Number of bytes already waiting in buffer, read from the bit count before it grows.
        int index = (int)(count[0] >>> 3) & 0x3f; 
        // length << 3 turns bytes into bits. The wrap test carries into count[1], and length >>>
        // 29 adds the bits of length*8 that lie above 32.
        count[0] += length << 3; 
        if(count[0] < (length << 3)) 
            count[1]++; 
        count[1] += length >>> 29; 
        // Bytes needed to complete the buffer. With 10 waiting, j is 54, so a 100-byte update
        // fills and transforms one block. The loop test 117 < 100 then fails, and the last 46
        // bytes go to buffer at 0.
        int j = 64 - index; 
        if(length >= j) 
        { 
            copyBytes(buffer, input, index, 0, j); 
            transform(buffer); 
            // Processes further whole 64-byte blocks straight from the input, e.g. length=200 with
            // empty buffer: blocks at 0, 64, 128, leaving 8 bytes.
            for(; j + 63 < length; j += 64) 
            { 
                copyBytes(block, input, 0, j, 64); 
                transform(block); 
            } 
 
            index = 0; 
            offset = j; 
        } 
        // When the buffer is not filled, index and offset are unchanged and all the input is
        // appended after the waiting bytes.
        copyBytes(buffer, input, index, offset, length - offset); 
    } 
 
    private static void copyBytes(byte to[], byte from[], int toPos, int fromPos, int len) 
    { 
        for(int l = 0; l < len; l++) 
            to[toPos + l] = from[fromPos + l]; 
 
    } 
 
    private void transform(byte block[]) 
    { 
        long a = state[0]; 
        long b = state[1]; 
        long c = state[2]; 
        long d = state[3]; 
        long x[] = new long[16]; 
        for(int i = 0; i < 16; i++) 
        { 
            // Builds each 32-bit word little-endian from four bytes, with the first byte lowest.
            x[i] = toUnsigned(block[i * 4]) | toUnsigned(block[i * 4 + 1]) << 8 | toUnsigned(block[i * 4 + 2]) << 16 | toUnsigned(block[i * 4 + 3]) << 24; 
        } 
 
        // Four rounds of sixteen steps each use their own word order and shift set. The order of
        // these calls, and the rotation of a, b, c and d between them, must be kept exactly.
        a = roundF(a, b, c, d, x[0], 7L, 0xd76aa478L); 
        d = roundF(d, a, b, c, x[1], 12L, 0xe8c7b756L); 
        c = roundF(c, d, a, b, x[2], 17L, 0x242070dbL); 
        b = roundF(b, c, d, a, x[3], 22L, 0xc1bdceeeL); 
        a = roundF(a, b, c, d, x[4], 7L, 0xf57c0fafL); 
        d = roundF(d, a, b, c, x[5], 12L, 0x4787c62aL); 
        c = roundF(c, d, a, b, x[6], 17L, 0xa8304613L); 
        b = roundF(b, c, d, a, x[7], 22L, 0xfd469501L); 
        a = roundF(a, b, c, d, x[8], 7L, 0x698098d8L); 
        d = roundF(d, a, b, c, x[9], 12L, 0x8b44f7afL); 
        c = roundF(c, d, a, b, x[10], 17L, 0xffff5bb1L); 
        b = roundF(b, c, d, a, x[11], 22L, 0x895cd7beL); 
        a = roundF(a, b, c, d, x[12], 7L, 0x6b901122L); 
        d = roundF(d, a, b, c, x[13], 12L, 0xfd987193L); 
        c = roundF(c, d, a, b, x[14], 17L, 0xa679438eL); 
        b = roundF(b, c, d, a, x[15], 22L, 0x49b40821L); 
        a = roundG(a, b, c, d, x[1], 5L, 0xf61e2562L); 
        d = roundG(d, a, b, c, x[6], 9L, 0xc040b340L); 
        c = roundG(c, d, a, b, x[11], 14L, 0x265e5a51L); 
        b = roundG(b, c, d, a, x[0], 20L, 0xe9b6c7aaL); 
        a = roundG(a, b, c, d, x[5], 5L, 0xd62f105dL); 
        d = roundG(d, a, b, c, x[10], 9L, 0x02441453L); 
        c = roundG(c, d, a, b, x[15], 14L, 0xd8a1e681L); 
        b = roundG(b, c, d, a, x[4], 20L, 0xe7d3fbc8L); 
        a = roundG(a, b, c, d, x[9], 5L, 0x21e1cde6L); 
        d = roundG(d, a, b, c, x[14], 9L, 0xc33707d6L); 
        c = roundG(c, d, a, b, x[3], 14L, 0xf4d50d87L); 
        b = roundG(b, c, d, a, x[8], 20L, 0x455a14edL); 
        a = roundG(a, b, c, d, x[13], 5L, 0xa9e3e905L); 
        d = roundG(d, a, b, c, x[2], 9L, 0xfcefa3f8L); 
        c = roundG(c, d, a, b, x[7], 14L, 0x676f02d9L); 
        b = roundG(b, c, d, a, x[12], 20L, 0x8d2a4c8aL); 
        a = roundH(a, b, c, d, x[5], 4L, 0xfffa3942L); 
        d = roundH(d, a, b, c, x[8], 11L, 0x8771f681L); 
        c = roundH(c, d, a, b, x[11], 16L, 0x6d9d6122L); 
        b = roundH(b, c, d, a, x[14], 23L, 0xfde5380cL); 
        a = roundH(a, b, c, d, x[1], 4L, 0xa4beea44L); 
        d = roundH(d, a, b, c, x[4], 11L, 0x4bdecfa9L); 
        c = roundH(c, d, a, b, x[7], 16L, 0xf6bb4b60L); 
        b = roundH(b, c, d, a, x[10], 23L, 0xbebfbc70L); 
        a = roundH(a, b, c, d, x[13], 4L, 0x289b7ec6L); 
        d = roundH(d, a, b, c, x[0], 11L, 0xeaa127faL); 
        c = roundH(c, d, a, b, x[3], 16L, 0xd4ef3085L); 
        b = roundH(b, c, d, a, x[6], 23L, 0x04881d05L); 
        a = roundH(a, b, c, d, x[9], 4L, 0xd9d4d039L); 
        d = roundH(d, a, b, c, x[12], 11L, 0xe6db99e5L); 
        c = roundH(c, d, a, b, x[15], 16L, 0x1fa27cf8L); 
        b = roundH(b, c, d, a, x[2], 23L, 0xc4ac5665L); 
        a = roundI(a, b, c, d, x[0], 6L, 0xf4292244L); 
        d = roundI(d, a, b, c, x[7], 10L, 0x432aff97L); 
        c = roundI(c, d, a, b, x[14], 15L, 0xab9423a7L); 
        b = roundI(b, c, d, a, x[5], 21L, 0xfc93a039L); 
        a = roundI(a, b, c, d, x[12], 6L, 0x655b59c3L); 
        d = roundI(d, a, b, c, x[3], 10L, 0x8f0ccc92L); 
        c = roundI(c, d, a, b, x[10], 15L, 0xffeff47dL); 
        b = roundI(b, c, d, a, x[1], 21L, 0x85845dd1L); 
        a = roundI(a, b, c, d, x[8], 6L, 0x6fa87e4fL); 
        d = roundI(d, a, b, c, x[15], 10L, 0xfe2ce6e0L); 
        c = roundI(c, d, a, b, x[6], 15L, 0xa3014314L); 
        b = roundI(b, c, d, a, x[13], 21L, 0x4e0811a1L); 
        a = roundI(a, b, c, d, x[4], 6L, 0xf7537e82L); 
        d = roundI(d, a, b, c, x[11], 10L, 0xbd3af235L); 
        c = roundI(c, d, a, b, x[2], 15L, 0x2ad7d2bbL); 
        b = roundI(b, c, d, a, x[9], 21L, 0xeb86d391L); 
        // Adding the block result onto the previous state chains the blocks together.
        state[0] += a; 
        state[1] += b; 
        state[2] += c; 
        state[3] += d; 
    } 
 
    /**
     * Writes len bytes as little-endian 32-bit words, keeping only the low 32 bits of each long.
     */
    private static void encodeLongs(byte output[], long input[], int len) 
    { 
        int j = 0; 
        for(int k = 0; k < len; k += 4) 
        { 
            output[k] = (byte)(input[j] & 255L); 
            output[k + 1] = (byte)(input[j] >>> 8 & 255L); 
            output[k + 2] = (byte)(input[j] >>> 16 & 255L); 
            output[k + 3] = (byte)(input[j] >>> 24 & 255L); 
            j++; 
        } 
 
    } 
 
    /**
     * b >>> 4 sign-extends first, but & 15 keeps a single nibble: b = -1 gives 15 and 15, which is
     * "ff".
     */
    private static char[] hex(byte b) 
    { 
        char digits[] = { 
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 
                'c', 'd', 'e', 'f' 
        }; 
        char chars[] = { 
                digits[b >>> 4 & 15], digits[b & 15] 
        }; 
        return chars; 
    } 
 
    private static long toUnsigned(byte b) 
    { 
        // Maps negative bytes to 128..255, e.g. -1 to 255, so the shifts in transform do not
        // spread sign bits.
        return b >= 0 ? b : b & 0xff; 
    } 
 
    /**
     * A 0x80 marker byte (stored as -128) followed by zeros; hash uses at most 64 of these bytes.
     */
    private static byte PADDING[]; 
    static  
    { 
        byte padding[] = new byte[64]; 
        padding[0] = -128; 
        PADDING = padding; 
    } 
    }
