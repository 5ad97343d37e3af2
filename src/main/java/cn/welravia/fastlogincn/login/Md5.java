package cn.welravia.fastlogincn.login;

/**
 * Hand-written MD5 producing a 32-character lowercase hex string; one instance is not safe for
 * concurrent use because state is shared fields.
 */
public final class Md5  
{    
    private long state[]; 
    private long count[]; 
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
        // Length in bits is captured before padding, since padding updates count.
        encodeLongs(data, count, 8); 
        int index = (int)(count[0] >>> 3) & 0x3f; 
        // Pads to 56 mod 64 so the 8-byte length fills the block; index 60 gives 60 bytes,
        // reaching 120, then 128 with the length.
        int padLen = index < 56 ? 56 - index : 120 - index; 
        update(PADDING, padLen); 
        update(data, 8); 
        encodeLongs(digest, state, 16); 
        result = ""; 
        for(int i = 0; i < 16; i++) 
            result = (new StringBuilder(String.valueOf(result))).append(new String(hex(digest[i]))).toString(); 

        return result; 
    } 
 
    /**
     * Standard MD5 initial chaining values; hash calls this first, so each call is independent.
     */
    private void reset() 
    { 
        count[0] = 0L; 
        count[1] = 0L; 
        state[0] = 0x67452301L; 
        state[1] = 0xefcdab89L; 
        state[2] = 0x98badcfeL; 
        state[3] = 0x10325476L; 
    } 
 
    private long roundF(long l, long l1, long l2, long l3, long l4, long l5,  
            long l6) 
    { 
        long l7 = l + (l1 & l2 | ~l1 & l3) + l4 + l6; 
        // Rotation is done in 32-bit int then widened with sign extension, so the long carries
        // garbage high bits; only the low 32 bits are used by encodeLongs.
        return ((int)l7 << (int)l5 | (int)l7 >>> (int)(32L - l5)) + l1; 
    } 
 
    private long roundG(long l, long l1, long l2, long l3, long l4, long l5,  
            long l6) 
    { 
        long l7 = l + (l1 & l3 | l2 & ~l3) + l4 + l6; 
        return ((int)l7 << (int)l5 | (int)l7 >>> (int)(32L - l5)) + l1; 
    } 
 
    private long roundH(long l, long l1, long l2, long l3, long l4, long l5,  
            long l6) 
    { 
        long l7 = l + (l1 ^ l2 ^ l3) + l4 + l6; 
        return ((int)l7 << (int)l5 | (int)l7 >>> (int)(32L - l5)) + l1; 
    } 
 
    private long roundI(long l, long l1, long l2, long l3, long l4, long l5,  
            long l6) 
    { 
        long l7 = l + (l2 ^ (l1 | ~l3)) + l4 + l6; 
        return ((int)l7 << (int)l5 | (int)l7 >>> (int)(32L - l5)) + l1; 
    } 
 
    /**
     * Appends i bytes, processing each full 64-byte block and keeping the remainder in buffer.
     */
    private void update(byte abyte0[], int i) 
    { 
        byte abyte1[] = new byte[64]; 
        int k = 0; 
        // Bytes already buffered, from the bit count modulo 64 bytes.
        int l = (int)(count[0] >>> 3) & 0x3f; 
        count[0] += i << 3; 
        // Detects wrap of the low count word and carries into count[1].
        if(count[0] < (long)(i << 3)) 
            count[1]++; 
        count[1] += i >>> 29; 
        int j = 64 - l; 
        if(i >= j) 
        { 
            copyBytes(buffer, abyte0, l, 0, j); 
            transform(buffer); 
            // Processes further whole 64-byte blocks straight from the input, e.g. i=200 with
            // empty buffer: blocks at 0, 64, 128, leaving 8 bytes.
            for(; j + 63 < i; j += 64) 
            { 
                copyBytes(abyte1, abyte0, 0, j, 64); 
                transform(abyte1); 
            } 
 
            l = 0; 
            k = j; 
        } 
        copyBytes(buffer, abyte0, l, k, i - k); 
    } 
 
    private static void copyBytes(byte abyte0[], byte abyte1[], int i, int j, int k) 
    { 
        for(int l = 0; l < k; l++) 
            abyte0[i + l] = abyte1[j + l]; 
 
    } 
 
    private void transform(byte abyte0[]) 
    { 
        long l = state[0]; 
        long l1 = state[1]; 
        long l2 = state[2]; 
        long l3 = state[3]; 
        long al[] = new long[16]; 
        for(int i = 0; i < 16; i++) 
        { 
            // Reads each 32-bit word little-endian as MD5 requires.
            al[i] = toUnsigned(abyte0[i * 4]) | toUnsigned(abyte0[i * 4 + 1]) << 8 | toUnsigned(abyte0[i * 4 + 2]) << 16 | toUnsigned(abyte0[i * 4 + 3]) << 24; 
        } 
 
        l = roundF(l, l1, l2, l3, al[0], 7L, 0xd76aa478L); 
        l3 = roundF(l3, l, l1, l2, al[1], 12L, 0xe8c7b756L); 
        l2 = roundF(l2, l3, l, l1, al[2], 17L, 0x242070dbL); 
        l1 = roundF(l1, l2, l3, l, al[3], 22L, 0xc1bdceeeL); 
        l = roundF(l, l1, l2, l3, al[4], 7L, 0xf57c0fafL); 
        l3 = roundF(l3, l, l1, l2, al[5], 12L, 0x4787c62aL); 
        l2 = roundF(l2, l3, l, l1, al[6], 17L, 0xa8304613L); 
        l1 = roundF(l1, l2, l3, l, al[7], 22L, 0xfd469501L); 
        l = roundF(l, l1, l2, l3, al[8], 7L, 0x698098d8L); 
        l3 = roundF(l3, l, l1, l2, al[9], 12L, 0x8b44f7afL); 
        l2 = roundF(l2, l3, l, l1, al[10], 17L, 0xffff5bb1L); 
        l1 = roundF(l1, l2, l3, l, al[11], 22L, 0x895cd7beL); 
        l = roundF(l, l1, l2, l3, al[12], 7L, 0x6b901122L); 
        l3 = roundF(l3, l, l1, l2, al[13], 12L, 0xfd987193L); 
        l2 = roundF(l2, l3, l, l1, al[14], 17L, 0xa679438eL); 
        l1 = roundF(l1, l2, l3, l, al[15], 22L, 0x49b40821L); 
        l = roundG(l, l1, l2, l3, al[1], 5L, 0xf61e2562L); 
        l3 = roundG(l3, l, l1, l2, al[6], 9L, 0xc040b340L); 
        l2 = roundG(l2, l3, l, l1, al[11], 14L, 0x265e5a51L); 
        l1 = roundG(l1, l2, l3, l, al[0], 20L, 0xe9b6c7aaL); 
        l = roundG(l, l1, l2, l3, al[5], 5L, 0xd62f105dL); 
        l3 = roundG(l3, l, l1, l2, al[10], 9L, 0x02441453L); 
        l2 = roundG(l2, l3, l, l1, al[15], 14L, 0xd8a1e681L); 
        l1 = roundG(l1, l2, l3, l, al[4], 20L, 0xe7d3fbc8L); 
        l = roundG(l, l1, l2, l3, al[9], 5L, 0x21e1cde6L); 
        l3 = roundG(l3, l, l1, l2, al[14], 9L, 0xc33707d6L); 
        l2 = roundG(l2, l3, l, l1, al[3], 14L, 0xf4d50d87L); 
        l1 = roundG(l1, l2, l3, l, al[8], 20L, 0x455a14edL); 
        l = roundG(l, l1, l2, l3, al[13], 5L, 0xa9e3e905L); 
        l3 = roundG(l3, l, l1, l2, al[2], 9L, 0xfcefa3f8L); 
        l2 = roundG(l2, l3, l, l1, al[7], 14L, 0x676f02d9L); 
        l1 = roundG(l1, l2, l3, l, al[12], 20L, 0x8d2a4c8aL); 
        l = roundH(l, l1, l2, l3, al[5], 4L, 0xfffa3942L); 
        l3 = roundH(l3, l, l1, l2, al[8], 11L, 0x8771f681L); 
        l2 = roundH(l2, l3, l, l1, al[11], 16L, 0x6d9d6122L); 
        l1 = roundH(l1, l2, l3, l, al[14], 23L, 0xfde5380cL); 
        l = roundH(l, l1, l2, l3, al[1], 4L, 0xa4beea44L); 
        l3 = roundH(l3, l, l1, l2, al[4], 11L, 0x4bdecfa9L); 
        l2 = roundH(l2, l3, l, l1, al[7], 16L, 0xf6bb4b60L); 
        l1 = roundH(l1, l2, l3, l, al[10], 23L, 0xbebfbc70L); 
        l = roundH(l, l1, l2, l3, al[13], 4L, 0x289b7ec6L); 
        l3 = roundH(l3, l, l1, l2, al[0], 11L, 0xeaa127faL); 
        l2 = roundH(l2, l3, l, l1, al[3], 16L, 0xd4ef3085L); 
        l1 = roundH(l1, l2, l3, l, al[6], 23L, 0x04881d05L); 
        l = roundH(l, l1, l2, l3, al[9], 4L, 0xd9d4d039L); 
        l3 = roundH(l3, l, l1, l2, al[12], 11L, 0xe6db99e5L); 
        l2 = roundH(l2, l3, l, l1, al[15], 16L, 0x1fa27cf8L); 
        l1 = roundH(l1, l2, l3, l, al[2], 23L, 0xc4ac5665L); 
        l = roundI(l, l1, l2, l3, al[0], 6L, 0xf4292244L); 
        l3 = roundI(l3, l, l1, l2, al[7], 10L, 0x432aff97L); 
        l2 = roundI(l2, l3, l, l1, al[14], 15L, 0xab9423a7L); 
        l1 = roundI(l1, l2, l3, l, al[5], 21L, 0xfc93a039L); 
        l = roundI(l, l1, l2, l3, al[12], 6L, 0x655b59c3L); 
        l3 = roundI(l3, l, l1, l2, al[3], 10L, 0x8f0ccc92L); 
        l2 = roundI(l2, l3, l, l1, al[10], 15L, 0xffeff47dL); 
        l1 = roundI(l1, l2, l3, l, al[1], 21L, 0x85845dd1L); 
        l = roundI(l, l1, l2, l3, al[8], 6L, 0x6fa87e4fL); 
        l3 = roundI(l3, l, l1, l2, al[15], 10L, 0xfe2ce6e0L); 
        l2 = roundI(l2, l3, l, l1, al[6], 15L, 0xa3014314L); 
        l1 = roundI(l1, l2, l3, l, al[13], 21L, 0x4e0811a1L); 
        l = roundI(l, l1, l2, l3, al[4], 6L, 0xf7537e82L); 
        l3 = roundI(l3, l, l1, l2, al[11], 10L, 0xbd3af235L); 
        l2 = roundI(l2, l3, l, l1, al[2], 15L, 0x2ad7d2bbL); 
        l1 = roundI(l1, l2, l3, l, al[9], 21L, 0xeb86d391L); 
        // Adds in long arithmetic; high bits accumulate but are masked off when encoded.
        state[0] += l; 
        state[1] += l1; 
        state[2] += l2; 
        state[3] += l3; 
    } 
 
    /**
     * Writes i bytes as little-endian 32-bit words, keeping only the low 32 bits of each long.
     */
    private static void encodeLongs(byte abyte0[], long al[], int i) 
    { 
        int j = 0; 
        for(int k = 0; k < i; k += 4) 
        { 
            abyte0[k] = (byte)(int)(al[j] & 255L); 
            abyte0[k + 1] = (byte)(int)(al[j] >>> 8 & 255L); 
            abyte0[k + 2] = (byte)(int)(al[j] >>> 16 & 255L); 
            abyte0[k + 3] = (byte)(int)(al[j] >>> 24 & 255L); 
            j++; 
        } 
 
    } 
 
    private static char[] hex(byte byte0) 
    { 
        char ac[] = { 
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 
                'c', 'd', 'e', 'f' 
        }; 
        char ac1[] = { 
                ac[byte0 >>> 4 & 15], ac[byte0 & 15] 
        }; 
        return ac1; 
    } 
 
    /**
     * Maps a signed byte to 0..255, e.g. -128 gives 128.
     */
    private static long toUnsigned(byte byte0) 
    { 
        return byte0 >= 0 ? byte0 : byte0 & 0xff; 
    } 
 
    private static byte PADDING[]; 
    static  
    { 
        byte abyte0[] = new byte[64]; 
        // First padding byte is 0x80 (a single 1 bit) followed by zeros.
        abyte0[0] = -128; 
        PADDING = abyte0; 
    } 
    }
