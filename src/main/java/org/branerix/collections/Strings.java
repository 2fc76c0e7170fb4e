/*
 * Builds a list of strings from queued sources, each either delimited text or lines of a file, and
 * serves them by index as raw strings or as string values. Sources are queued with addText and
 * addFile. doInitialize then asks every source for its strings and appends them in queue order
 * after any array already set. It then sets the range to run from 0 to the string count before the
 * parent initializes. Iteration is handed to StringsIterator, which walks the same array.
 */
package org.branerix.collections;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.util.Range;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

public class Strings
   extends SyntheticList
{
   //-------------------------------------------------------------------------
   //
   // Begin methods overridden from BranerixList
   //
   //-------------------------------------------------------------------------

   protected void doInitialize()
      throws BranerixException
   {
      // Sources are read in the order they were added, so a text source queued before a file
      // contributes its strings first; an array passed to the constructor or setStrings stays in
      // front of them.
      Iterator iter = getSources().iterator();
      StringsSource ss;
      
      while (iter.hasNext())
      {
         ss = (StringsSource)iter.next();
         addStrings(ss.getStrings());
      }

      // Reached when no array was set and every source returned null, or none were queued; a
      // source returning an empty array still leaves a non-null, empty array.
      if (strings_ == null)
          error("missing string values");
      
      ValueFactory vf = ValueFactory.getInstance();
      // The range is filled in before super.doInitialize, which initializes it and reads its bound
      // closedness; with three strings, first is 0 and last is 3.
      Range range = getRangeObject();
      range.setFirst(vf.createIntValue(0));
      range.setLast(vf.createIntValue(strings_.length));

      super.doInitialize();
   }
   protected BranerixIterator createIterator()
   {
      return new StringsIterator();
   }
   
    /**
     * Wraps the raw string from getString in a string value; doGet below returns the bare string
     * instead.
     */
    public Value getValue(int index)
    {
        return ValueFactory.getInstance().createStringValue(getString(index)); 
    }
    
   protected Object doGet(int index)
   {
      return getString(index);
   }

   public Object[] newArray(int size)
   {
      return new String[size];
   }

   protected int doGetSize()
   {
      // Reports 0 while no strings are set, rather than failing on the null array.
      return strings_ == null? 0: strings_.length;
   }

   //-------------------------------------------------------------------------
   //
   // End methods overridden from BranerixList
   //
   //-------------------------------------------------------------------------

   //-------------------------------------------------------------------------
   //
   // Begin this class's methods
   //
   //-------------------------------------------------------------------------
   
   public Strings()
   {
      // SyntheticList.toString turns this data type into the list's printed name.
      dataType_ = Types.VARCHAR;
   }

   public Strings(String[] strings)
   {
      this();
      setStrings(strings);
   }
      
   public String getString(int index)
   {
      // Indexes the array directly, so strings must already be set and index must lie in 0 to size
      // minus 1.
      return strings_[index];
   }
   
   public ArrayList getSources()
   {
      // Created lazily so addText and addFile can queue sources on a fresh instance.
      if (sources_ == null)
          sources_ = new ArrayList();
      return sources_;
   }
   
   public void setSources(ArrayList value)
   {
      sources_ = value;
   }
   
   public void addText(String text)
   {
      getSources().add(new TextSource(text));
   }
   
   public void addText(String text, String delim)
   {
      getSources().add(new TextSource(text, delim));
   }

   public void addFile(String path)
   {
      getSources().add(new FileSource(path));
   }
   
   public void addFile(String path, long count)
   {
      // Boxes the count for the Long overload, where a null count means no line limit.
      addFile(path, new Long(count));
   }
   
    public void addFile(String path, Long count)
    {
        getSources().add(new FileSource(path, count));
    }

    public String[] getStrings()
    {
        return strings_;
    }

    public void setStrings(String[] value)
    {
        strings_ = value;
    }

    public void addStrings(String[] value)
    {
        // A null array is ignored, and the first non-null array is stored as given rather than
        // copied. Later arrays are appended into a new array: ["a"] plus ["b","c"] gives
        // ["a","b","c"].
        if (value == null)
            return;
                
        if (strings_ == null)
        {
            strings_ = value;
            return;
        }
    
        String[] newStrings = new String[strings_.length + value.length];
        System.arraycopy(strings_, 0, newStrings, 0, strings_.length);
        System.arraycopy(value, 0, newStrings, strings_.length, value.length);
        strings_ = newStrings;
    }

    //-------------------------------------------------------------------------
    //
    // Begin protected instance variables
    //
    //-------------------------------------------------------------------------
   
    protected ArrayList sources_;
    /**
     * Holds the combined strings; null until set or initialized, which doGetSize treats as empty.
     */
    protected String[] strings_;

    //-------------------------------------------------------------------------
    //
    // Begin protected inner classes
    //
    //-------------------------------------------------------------------------
   
    protected abstract class StringsSource
    {
        /**
         * A null result adds nothing, since addStrings skips null arrays.
         */
        public abstract String[] getStrings();
    }

    protected class TextSource extends StringsSource
    {
        public TextSource()
        {
            super();
        }
        
        public TextSource(String text)
        {
            super();
            text_ = text;
        }
        
        public TextSource(String text, String delim)
        {
            super();
            text_ = text;
            delim_ = delim;
        }

        public String toString()
        {
            return "[" + text_ + ", \"" + delim_ + "\"]";
        }
        
        public String getText()
        {
            return text_;
        }
        
        public void setText(String text)
        {
            text_ = text;
        }
        
        public String getDelimeter()
        {
            return delim_;
        }
        
        public void setDelimeter(String delim)
        {
            delim_ = delim;
        }
        
        public String[] getStrings()
        {
            String QUOTE = "\"";
            char ESCAPE = '\\';
            // String.split treats the delimiter as a regular expression, and a comma is used when
            // none is given. Splitting happens before quote handling, so a delimiter inside quotes
            // still splits the text, and split drops trailing empty pieces.
            String delim = delim_ == null? ",": delim_;
            String[] result = text_ == null?
                null:
                text_.split(delim);

            // Handle limited subset of CSV escapes
                
            if (result != null)
            { 
                for (int i = 0; i < result.length; i++)
                {
                    // Trimming first removes spaces around delimiters, so quotes that wrapped a
                    // value end up at its edges.
                    result[i] = result[i].trim();
                    
                    int quoteIndex = result[i].indexOf(QUOTE);

                    if (quoteIndex != -1)
                    {
                        StringBuffer buf = new StringBuffer(result[i]); 

                        do
                        {
                            // A quote preceded by a backslash is kept along with the backslash,
                            // and the search moves past it. Any other quote is deleted, and the
                            // search resumes at the same index, which now holds the next
                            // character.
                            if ((quoteIndex > 0) &&
                                 (buf.charAt(quoteIndex - 1) == ESCAPE))
                            {
                                ++quoteIndex;
                            }
                            else
                            {
                                buf = buf.deleteCharAt(quoteIndex);
                            }

                            // Searching stops once the index passes the end. Example: the six
                            // characters "a\"b" lose their first and last quote, leaving the four
                            // characters a\"b.
                            if (quoteIndex < buf.length())
                                quoteIndex = buf.indexOf(QUOTE, quoteIndex);
                            else
                                quoteIndex = -1;
                        } while (quoteIndex != -1);
                        
                        result[i] = buf.toString();
                    }
                }
            }

            return result;
         }
        
        private String text_;
        private String delim_;
    }
   
    protected class FileSource extends StringsSource
    {
        public FileSource()
        {
            super();
        }
        
        public FileSource(String path)
        {
            super();
            path_ = path;
        }
        
        public FileSource(String path, Long count)
        {
            super();
            path_ = path;
            count_ = count;
        }

        public String toString()
        {
            // getCountValue shows a missing count as 0 here, while getStrings treats a missing
            // count as no limit.
            return "[" + path_ + ", " + getCountValue() + "]";
        }
        
        public String getPath()
        {
            return path_;
        }
        
        public void setPath(String path)
        {
            path_ = path;
        }
        
        public Long getCount()
        {
            return count_;
        }
        
        public long getCountValue()
        {
            return count_ == null?
                0:
                count_.longValue();
        }
        
        public void setCount(Long count)
        {
            count_ = count;
        }
        
        public String[] getStrings()
        {
            // Try-with-resources closes the reader whether reading finishes or throws.
            try (BufferedReader ifile =
                    new BufferedReader(new FileReader(path_)))
            {
                ArrayList list = new ArrayList();
                // A null count reads to end of file, and a count of 0 yields an empty array.
                // Reading also stops at end of file, so a count above the number of lines returns
                // every line.
                long count = count_ == null? Long.MAX_VALUE: count_.longValue();
                String s;
                
                for (long i = 0; i < count; ++i)
                {
                    s = ifile.readLine();
                    if (s == null)
                        break;
                    
                    list.add(s);
                }
                
                return (String[])list.toArray(Globals.EMPTY_STRINGS);
            }
            catch (Exception e)
            {
                // Any failure, including a missing file, surfaces as an unchecked exception
                // carrying only the message, so the original exception type and stack trace are
                // not kept.
                throw new RuntimeException(e.getMessage());
            }
         }
        
        private String path_;
        private Long count_;
    }
}
