/*
 * Static helpers for raw byte arrays: they classify a buffer as plain ASCII, multibyte or
 * malformed, convert between hex text and bytes, slice, join and compare arrays, and test for
 * all-zero content. Several helpers answer null input with null or a fixed boolean instead of
 * throwing. joinAll is built from repeated concat calls, and validateUtf8 hands its continuation
 * checks to hasContinuationBytes.
 */
package com.tencent.x5gamesdk.common.utils;

import java.util.ArrayList;

public class ByteUtils
{
    /**
     * Returns 0 when every byte is below 0x80, 1 when some byte is 0x80 or above and no check
     * failed, and 2 at the first bad continuation or a lead of 0xFC or higher. An empty array
     * gives 0. Example: {0x41, 0xC3, 0xA9} counts 0x41, then 0xC3 takes the two-byte branch with
     * 0xA9 as its continuation, so count 1 differs from length 3 and the result is 1.
     */
    public static byte validateUtf8(byte[] data)
    {
        byte utf8_valid_flag = 2;

        int index = 0;
        int count = 0;
        byte success = 0;

        while (index < data.length)
        {
            byte current = data[index];
            byte testByte = current;

            if ((testByte & 0x80) == 0)
            {
                ++index;
                ++count;
            }
            else
            {
                // Mask and pattern are both cast to byte, so both sides are sign-extended the same
                // way and the test still compares the unsigned bit pattern.
                if ((testByte & (byte) 0xE0) == (byte) 0xC0)
                {
                    if (!hasContinuationBytes(data, index + 1, 1))
                    {
                        return utf8_valid_flag;
                    }
                    index += 2;
                }
                else if ((testByte & (byte) 0xF0) == (byte) 0xE0)
                {
                    if (!hasContinuationBytes(data, index + 1, 2))
                    {
                        return utf8_valid_flag;
                    }
                    index += 3;
                }
                else if ((testByte & (byte) 0xF8) == (byte) 0xF0)
                {
                    if (!hasContinuationBytes(data, index + 1, 3))
                    {
                        return utf8_valid_flag;
                    }
                    index += 4;
                }
                else if ((testByte & (byte) 0xFC) == (byte) 0xF8)
                {
                    if (!hasContinuationBytes(data, index + 1, 4))
                    {
                        return utf8_valid_flag;
                    }
                    index += 5;
                }
                else if ((testByte & 0xC0) == 0x80)
                {
                    // A continuation byte in lead position is skipped and not counted, so it
                    // yields 1, not 2.
                    ++index;
                }
                else
                {
                    return utf8_valid_flag;
                }
            }
        }

        if (count == data.length)
        {
            success = 0;
        }
        else
        {
            success = 1;
        }
        return success;
    }

    private static boolean hasContinuationBytes(byte[] d, int offset, int n)
    {
        // The check stops at the array end, so a truncated sequence passes: {0xE2, 0x82} checks
        // only 0x82 and returns true.
        for (int i = 0; i < n && offset + i < d.length; ++i)
        {
            if ((d[offset + i] & 0xC0) != 0x80)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Decodes two hex digits per byte in either case: "0aFF" gives {0x0A, (byte) 0xFF}. Null,
     * empty or odd-length input returns null, as does any pair that Integer.parseInt rejects.
     */
    public static byte[] hexToBytes(String hex)
    {
        byte[] bytes = null;

        if (hex == null || hex.equals("") || (hex.length() % 2) != 0)
        {
            return null;
        }

        bytes = new byte[hex.length() / 2];

        try
        {
            for (int i = 0; i < hex.length(); i += 2)
            {
                // parseInt also accepts a leading sign, so the pair "-1" parses to -1 and the mask
                // stores 0xFF.
                bytes[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xFF);
            }
        }
        catch (NumberFormatException numberformatexception)
        {
            bytes = null;
        }

        return bytes;
    }

    /**
     * Each pair is joined in order and placed in front of the result built so far, so [A, B, C, D,
     * E] becomes E + CD + AB. An empty list gives null. Null elements drop out because concat
     * returns the other side.
     */
    public static byte[] joinAll(ArrayList altogetherList)
    {
        if (altogetherList == null)
        {
            return null;
        }

        byte[] result = null;
        int length = altogetherList.size();

        // 两两合并后拼接到已有结果之前
        for (int j = 0; j < length; j += 2)
        {
            byte[] tmp = null;

            // 如果是奇数个元素，最后一个元素不进行合并
            if (j + 1 == length)
            {
                tmp = (byte[]) altogetherList.get(j);
            }
            else
            {
                tmp = concat((byte[]) altogetherList.get(j), (byte[]) altogetherList.get(j + 1));
            }

            result = concat(tmp, result);
        }
        return result;
    }

    /**
     * A negative length means "to the end", but it is only replaced after the bounds test. With 10
     * bytes, start 3 and length -1 give 7 bytes. Start 12 and length -5 pass the test, length
     * becomes -2, and the allocation throws, which is caught and gives null.
     */
    public static byte[] copyRange(byte[] input, int start, int length)
    {
        int inputLength = input.length;

        if (start < 0 || (start + length) > inputLength)
        {
            return null;
        }

        if (length < 0)
        {
            length = input.length - start;
        }
        try
        {
            byte[] output = new byte[length];

            for (int i = 0; i < length; i++)
            {
                output[i] = input[start + i];
            }
            return output;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If either side is null, the other array is returned as is rather than copied. Two nulls give
     * null.
     */
    public static byte[] concat(byte[] first, byte[] second)
    {
        if (first == null || first.length < 0)
        {
            return second;
        }
        if (second == null || second.length < 0)
        {
            return first;
        }

        byte[] ret = new byte[first.length + second.length];

        System.arraycopy(first, 0, ret, 0, first.length);
        System.arraycopy(second, 0, ret, first.length, second.length);
        return ret;
    }

    /**
     * Writes two lowercase digits per byte, padding values below 16 with a zero: (byte) 5 gives
     * "05" and (byte) -1 gives "ff".
     */
    public static String toHex(byte[] data)
    {
        if (data == null || data.length <= 0)
        {
            return null;
        }
        else
        {
            StringBuffer hex = new StringBuffer(data.length * 2);

            for (int i = 0; i < data.length; i++)
            {
                if ((data[i] & 255) < 16)
                {
                    hex.append("0");
                }
                hex.append(Long.toString(data[i] & 255, 16));
            }
            return hex.toString();
        }
    }


    public static boolean equalBytes(byte[] lhs, byte[] rhs)
    {
        if (lhs == null && rhs == null)
        {
            return true;
        }
        else if (lhs == null && rhs != null)
        {
            return false;
        }
        else if (lhs != null && rhs == null)
        {
            return false;
        }
        else
        {
            if (lhs.length != rhs.length)
            {
                return false;
            }
            for (int i = 0; i < lhs.length; i++)
            {
                if (lhs[i] != rhs[i])
                {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isAllZero(byte[] input)
    {
        if (input == null || input.length <= 0)
        {
            return true;
        }

        for (byte b : input)
        {
            if (b != 0x0)
            {
                return false;
            }
        }
        return true;
    }
}
