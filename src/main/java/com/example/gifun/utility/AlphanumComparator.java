/*
 * Orders strings so that runs of digits compare by numeric size while other text compares by
 * character code. compare walks both strings in step, using getChunk to cut each into its next
 * maximal run of all digits or all non-digits. It returns at the first chunk pair that differs. If
 * one string runs out first and all chunks so far are equal, the shorter string sorts first.
 */
package com.example.gifun.utility;

import java.util.Comparator;

public class AlphanumComparator implements Comparator<String> {


    /**
     * Returns the run that starts at index. The run is never empty, so the caller can advance its
     * index by the chunk's length.
     */
    private final String getChunk(String str,int strlength, int index)
    {
        char character = str.charAt(index);
        index+=1;
        StringBuilder chunk=new StringBuilder();
        chunk.append(character);

        if(isDigit(character))
        {
            while(index<strlength)
            {
                character = str.charAt(index);
                if(!isDigit(character))
                {
                    break;
                }
                index+=1;
                chunk.append(character);
            }
        }
        else
        {
            while(index<strlength)
            {
                character = str.charAt(index);
                if(isDigit(character))
                {
                    break;
                }
                index+=1;
                chunk.append(character);
            }
        }
        return chunk.toString();
    }


    /**
     * Accepts only ASCII '0' to '9'; other Unicode digits count as text.
     */
    private final boolean isDigit(char ch)
    {
        return ch >= 48 && ch <= 57;
    }

    @Override
    public int compare(String str1, String str2) {

        int str1len=0, str2len=0;

        // If either argument is null the result is 0, so null ties with every string.
        if(str1 == null || str2 == null)
        {
            return 0;
        }

        str1len= str1.length();
        str2len=str2.length();

        int str1index=0;
        int str2index=0;
        while(str1index < str1len && str2index < str2len)
        {
            String chunk1=getChunk(str1,str1len,str1index);
            str1index+= chunk1.length();

            String chunk2= getChunk(str2,str2len,str2index);
            str2index+= chunk2.length();


            int result =0;
            if(isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0)))
            {

                // When both chunks are digit runs, the longer run is larger; if the lengths match,
                // the runs are compared digit by digit. So 'img9' < 'img10' (chunk '9' has length
                // 1, '10' has length 2), and '007' > '7' because leading zeros add length.
                int charlength1=chunk1.length();
                result= charlength1 - chunk2.length();
                if(result == 0)
                {
                    for(int i=0;i<charlength1; i++)
                    {
                        result= chunk1.charAt(i) - chunk2.charAt(i);

                        if(result != 0)
                            return result;

                    }
                }

            }
            else
            {
                // A digit run against text, or text against text, falls back to String.compareTo.
                result= chunk1.compareTo(chunk2);
            }

            if(result != 0)
                return result;
        }
        return str1len - str2len;
    }
}
