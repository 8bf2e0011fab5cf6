/*
 * Carries two strings, a_31 and b, set either by the constructor or from the ByteBuffer in field
 * f. c() overwrites both from consecutive utils a.b calls on that buffer, and b() passes them to
 * the inherited a overloads in the same order. Unlike class k, neither b() nor c() calls the
 * superclass version. The static block fills the three-entry z table at class load for toString().
 */
package cn.jpush.proto.common.commands;

import java.nio.ByteBuffer;

public final class l extends g
{
  /**
   * Three entries, filled in index order 0, 1, 2 by the static block.
   */
  private static final String[] z;
  String a_31;
  String b;

  // Decodes the XOR-obfuscated string table
  static
  {
    String[] table = new String[3];
    String encoded = "";
    int state = -1;
    int index = 0;
    // Same scheme as in class k, cut to three states: the default branch stores index 0, state 0
    // stores index 1, and state 1 stores index 2 and publishes the table to z.
    decode: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      boolean checkEnd;
      if (length == 1)
      {
        pos = 0;
        checkEnd = false;
      }
      else
      {
        pos = 0;
        checkEnd = true;
      }
      while (true)
      {
        if (!checkEnd)
        {
          int keyPos = pos;
          char[] target = chars;
          while (true)
          {
            char ch = target[pos];
            int key;
            // Keys still cycle every five positions; only the key values differ from class k.
            switch (keyPos % 5)
            {
            case 0:
              key = 61;
              break;
            case 1:
              key = 81;
              break;
            case 2:
              key = 101;
              break;
            case 3:
              key = 93;
              break;
            default:
              key = 83;
              break;
            }
            target[pos] = (char) (key ^ ch);
            pos = keyPos + 1;
            if (length != 0)
            {
              break;
            }
            target = chars;
            keyPos = pos;
            pos = length;
          }
          checkEnd = true;
          continue;
        }
        if (length <= pos)
        {
          String value = new String(chars).intern();
          switch (state)
          {
          case 0:
            table[index] = value;
            index = 2;
            encoded = "";
            state = 1;
            continue decode;
          case 1:
            table[index] = value;
            z = table;
            break decode;
          default:
            table[index] = value;
            encoded = "";
            index = 1;
            state = 0;
            continue decode;
          }
        }
        checkEnd = false;
      }
    }
  }

  public l(long id, String first, String second)
  {
    // The fixed values 2 and 10 go to the superclass constructor together with id; the two strings
    // are kept as given, including null.
    super(2, 10, id);
    this.a_31 = first;
    this.b = second;
  }

  /**
   * Returns the second string b, not a_31.
   */
  public final String a()
  {
    return this.b;
  }

  @Override
  public final void b()
  {
    // a_31 goes before b; c() reads in the same order, so the two must stay matched.
    a(this.a_31);
    a(this.b);
  }

  @Override
  public final void c()
  {
    ByteBuffer buffer = this.f;
    // Replaces the constructor values with no status check first, unlike class k.
    this.a_31 = cn.jpush.proto.common.utils.a.b(buffer);
    this.b = cn.jpush.proto.common.utils.a.b(buffer);
  }

  @Override
  public final String toString()
  {
    // z is used in the order 1, 2, 0, with super.toString() appended last.
    return new StringBuilder(z[1]).append(this.a_31).append(z[2]).append(this.b).append(z[0]).append(super.toString()).toString();
  }
}
