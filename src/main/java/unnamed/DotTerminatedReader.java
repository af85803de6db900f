/*
 * Reads a character stream that ends at a line made of a single dot. A '.' at line start followed
 * by CR LF ends the input, '..' at line start yields one dot, and any other dot passes through.
 * read tracks line starts from CR LF pairs and sets eof, after which every read returns -1.
 * readLine and the array reads are built on read, so they share that state under the reader's
 * lock.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class DotTerminatedReader extends BufferedReader
{
   private static final char LF = '\n';
   private static final char CR = '\r';
   private static final int  DOT = '.';

   /**
    * True only at the start of input and after a CR LF pair; a leading dot is inspected only then.
    */
   private boolean atLineStart = true;
   private boolean eof = false;
   private boolean lastWasCr;

   public DotTerminatedReader(Reader reader) {
      super(reader);
   }

   @Override
   public void close() throws IOException {
      synchronized (lock) {
         // Drains the rest of the message so the wrapped reader is left just after the terminator;
         // the wrapped reader itself stays open.
         if(!eof) {
            while(read() != -1)
               ;
         }

         eof = true;
         atLineStart = false;
      }
   }

   @Override
   public int read() throws IOException {
      synchronized (lock) {
         if(eof) {
            return -1;
         } else {
            int ch = super.read();
            if(ch == -1) {
               // end of stream
               eof = true;
               return -1;
            } else if(atLineStart) {
               atLineStart = false;
               if(ch == DOT) {
                  // possible end of message
                  mark(2);
                  // Examples at line start: '.\r\n' ends input with -1, '..x' reads as '.x', '.x'
                  // reads as '.x', and a lone '.' just before end of stream is returned before -1.
                  int ch2 = super.read();
                  if(ch2 == -1) {
                     // EOF terminating flag
                     eof = true;
                     return DOT;
                  } else if(ch2 == DOT) {
                     // escaped dot, return single dot
                     return ch2;
                  } else if(ch2 == CR) {
                     int ch3 = super.read();
                     if(ch3 == -1) {
                        // CR EOF in DOT CR
                        reset();
                        return DOT;
                     } else if(ch3 == LF) {
                        // proper end o message sequence detected
                        atLineStart = true;
                        eof = true;
                        return -1;
                     } else {
                        // just normal ".\r..."
                        reset();
                        return DOT;
                     }
                  } else {
                     // just normal "."
                     reset();
                     return DOT;
                  }
               }
            }

            // An LF counts as a line start only right after CR; a bare LF does not, so in
            // '\n.\r\n' the dot is an ordinary character.
            if(lastWasCr) {
               lastWasCr = false;
               if(ch == LF) {
                  // detect line starts
                  atLineStart = true;
               }
            }
            if(ch == CR) {
               lastWasCr = true;
            }
            return ch;
         }
      }
   }

   @Override
   public String readLine() throws IOException {
      StringBuilder buf = new StringBuilder();
      synchronized (lock) {
         int ch;
         while((ch = read()) != -1) {
            if(ch == LF) {
               if(atLineStart) {
                  // atLineStart is true here only after CR LF, so the CR already in buf is cut off
                  // and the LF is not added: 'ab\r\n' gives 'ab'.
                  return buf.substring(0, buf.length()-1);
               }
            }

            buf.append((char)ch);
         }
      }

      String ret = buf.toString();
      // An empty remainder at the end is reported as null, while an empty CR LF line earlier
      // returns an empty string.
      return ret.length() == 0 ? null : ret;
   }

   @Override
   public int read(char[] chars) throws IOException {
      return read(chars, 0, chars.length);
   }

   @Override
   public int read(char[] chars, int start, int end)  throws IOException {
      // The third argument is used as a count of characters to read, not an end index, and is
      // decremented once per character.
      if(end < 1) {
         return 0;
      }

      synchronized (lock) {
         int ch = read();
         if(ch == -1) {
            return -1;
         }
         int pos = start;
         do {
            chars[pos++] = (char)ch;
         }  while(--end > 0 && (ch = read()) != -1);

         // Returns how many characters were stored, which can be fewer than requested when the
         // terminator or end of stream is reached.
         return pos - start;
      }
   }
}
