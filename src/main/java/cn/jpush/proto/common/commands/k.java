/*
 * Carries a long and three strings taken from the ByteBuffer in field f, plus a fifth string i.
 * c() fills the long and the three strings when the inherited value g is 0, fills only i when g is
 * 1007, and for other positive values logs and reads nothing. b() hands the long and the three
 * strings to the inherited a overloads in that same order. The getters a(), g(), h() and i()
 * return a_31, b_3, c and d. The static block builds the z table once at class load, and c() and
 * toString() read from it.
 */
package cn.jpush.proto.common.commands;

import java.nio.ByteBuffer;

public final class k extends h
{
  /**
   * Seven entries, filled once by the static block in index order 0 to 6; c() reads entries 0 and
   * 1 for its log text and toString() reads the rest.
   */
  private static final String[] z;
  /**
   * Filled by getLong in c() when g is 0, and returned by a().
   */
  long a_31;
  String b_3;
  String c;
  String d;
  /**
   * Set only when g is 1007; no getter returns it and b() does not pass it on.
   */
  String i;

  // Decodes the XOR-obfuscated string table
  static
  {
    String[] table = new String[7];
    int index = 0;
    String encoded = "";
    int state = -1;
    // Each pass takes one encoded string, converts it character by character, stores it at
    // table[index], then advances state and index one step, so entries land in order 0 to 6; state
    // 5 stores the last entry, publishes the table to z and leaves the loop.
    decode: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean checkEnd;
      if (length == 1)
      {
        checkEnd = false;
      }
      else
      {
        checkEnd = true;
      }
      // Alternates between converting the character at pos and checking whether pos has reached
      // the end; a one-character string enters the conversion step first.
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
            // Each character is XORed with one of five fixed keys picked by its position modulo 5,
            // so positions 0 and 5 share a key, 1 and 6 share the next, and so on.
            switch (keyPos % 5)
            {
            case 0:
              key = 31;
              break;
            case 1:
              key = 77;
              break;
            case 2:
              key = 89;
              break;
            case 3:
              key = 29;
              break;
            default:
              key = 122;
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
          // intern() makes the stored value the pooled instance of that text.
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
            index = 3;
            encoded = "";
            state = 2;
            continue decode;
          case 2:
            table[index] = value;
            index = 4;
            encoded = "";
            state = 3;
            continue decode;
          case 3:
            table[index] = value;
            index = 5;
            encoded = "";
            state = 4;
            continue decode;
          case 4:
            table[index] = value;
            index = 6;
            encoded = "";
            state = 5;
            continue decode;
          case 5:
            table[index] = value;
            z = table;
            break decode;
          // state starts at -1, so the first string takes this branch and goes to index 0.
          default:
            table[index] = value;
            index = 1;
            encoded = "";
            state = 0;
            continue decode;
          }
        }
        checkEnd = false;
      }
    }
  }

  public k(e header, ByteBuffer buffer)
  {
    // Header and buffer go straight to the superclass; no field of this class is filled until c()
    // runs.
    super(header, buffer);
  }

  public final long a()
  {
    return this.a_31;
  }

  @Override
  protected final void b()
  {
    // super.b() runs first, then a() with a_31, b_3, c and d; this order matches what c() reads in
    // the g == 0 case, so the two must change together.
    super.b();
    a(this.a_31);
    a(this.b_3);
    a(this.c);
    a(this.d);
  }

  @Override
  protected final void c()
  {
    super.c();
    // Any positive g other than 1007 only logs z[0], g, z[1] and h and leaves every field as it
    // was; a negative g matches none of the three branches and also reads nothing.
    if (this.g > 0 && this.g != 1007)
    {
      cn.jpush.proto.common.utils.b.b(new StringBuilder(z[0]).append(this.g).append(z[1]).append(this.h).toString());
      return;
    }
    ByteBuffer buffer = this.f;
    if (this.g == 0)
    {
      // The eight-byte long comes first, then three strings from consecutive utils a.b calls on
      // the same buffer, each call continuing where the previous one stopped.
      this.a_31 = buffer.getLong();
      this.b_3 = cn.jpush.proto.common.utils.a.b(buffer);
      this.c = cn.jpush.proto.common.utils.a.b(buffer);
      this.d = cn.jpush.proto.common.utils.a.b(buffer);
      return;
    }
    if (this.g == 1007)
    {
      // Only i is taken here; a_31, b_3, c and d keep their previous values.
      this.i = cn.jpush.proto.common.utils.a.b(buffer);
      return;
    }
  }

  public final String g()
  {
    return this.b_3;
  }

  public final String h()
  {
    return this.c;
  }

  /**
   * Returns field d, not field i.
   */
  public final String i()
  {
    return this.d;
  }

  @Override
  public final String toString()
  {
    // z is used in the order 6, 5, 3, 4, 2, and super.toString() is appended last.
    return new StringBuilder(z[6]).append(this.a_31).append(z[5]).append(this.b_3).append(z[3]).append(this.c).append(z[4]).append(this.d).append(z[2]).append(super.toString()).toString();
  }
}
