/*
 * Splits a character stream into tokens for tag-based markup, using five lexical states named in
 * lexStateNames, each with its own matcher; all data is static, so only one stream is lexed at a
 * time. getNextToken marks a token start with input_stream.BeginToken and runs the entry matcher
 * for curLexState, which reads ahead and leaves the longest match in jjmatchedKind and
 * jjmatchedPos; it then backs the stream up to the end of that match. Fixed strings are matched by
 * jjMoveStringLiteralDfa chains that narrow bit sets of candidate kinds one character at a time,
 * and patterns by jjMoveNfa loops over the state sets in jjstateSet; the literal code hands over
 * to the NFA when a literal fails. jjtoToken then decides whether the match is returned or
 * silently dropped, and jjnewLexState may move to another state, so the text read so far decides
 * which matcher the next call uses. ReInit swaps the stream and resets the counters, while a
 * second constructor call throws.
 */
package fr.ixrotor.fennel.dvdmanager.parsing;

import java.io.PrintStream;

/**
 * Instances carry no state of their own: the constructor only fills the static input_stream, and
 * every method below reads and writes static fields, so all callers share one read position and
 * one lexical state.
 */
public class AmazonParserTokenManager implements AmazonParserConstants
{

/**
 * Static, so a stream set through setDebugStream applies to every user of this lexer in the
 * process.
 */
public static PrintStream debugStream = System.out;
public static void setDebugStream(PrintStream ds) { debugStream = ds; }
/**
 * Called when the ATTCOMM literal matcher stops after pos characters, to pick the NFA state that
 * can still use what was read. If kind 107 (bit 43 of active1) is still a candidate at position 0,
 * the single '-' seen so far may begin comment text, so state 2 is returned. Every other case
 * gives -1, which no NFA case accepts.
 */
private static final int jjStopStringLiteralDfa_4(int pos, long active0, long active1)
{
   switch (pos)
   {
      case 0:
         if ((active1 & 0x80000000000L) != 0L)
            return 2;
         return -1;
      default :
         return -1;
   }
}
/**
 * Hands over from the literal matcher to the NFA. The state comes from jjStopStringLiteralDfa_4,
 * and pos + 1 is the number of characters already consumed, which the NFA uses as the position of
 * curChar.
 */
private static final int jjStartNfa_4(int pos, long active0, long active1)
{
   return jjMoveNfa_4(jjStopStringLiteralDfa_4(pos, active0, active1), pos + 1);
}
/**
 * Finishes a literal whose last character is at index pos and returns pos + 1, the count of
 * characters read. getNextToken backs up only when this count exceeds jjmatchedPos + 1, so a
 * literal finished here never pushes anything back.
 */
private static final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records kind as a match ending at pos, then reads one more character and lets the NFA from state
 * try to produce a longer match, which would overwrite the record. If the input ends first, the
 * recorded literal stands and pos + 1 characters count as read.
 */
private static final int jjStartNfaWithStates_4(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_4(state, pos + 1);
}
/**
 * Entry point for ATTCOMM. A '-' (code 45) may begin the closing '--', kind 107, whose candidate
 * bit is 43 in the second word (64 + 43). Any other first character is comment text and goes
 * straight to the NFA at state 1.
 */
private static final int jjMoveStringLiteralDfa0_4()
{
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa1_4(0x80000000000L);
      default :
         return jjMoveNfa_4(1, 0);
   }
}
private static final int jjMoveStringLiteralDfa1_4(long active1)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // With the input ending after one '-', no literal or pattern has been recorded. The stop
      // call's state is discarded and 1 is returned, so getNextToken finds no kind.
      jjStopStringLiteralDfa_4(0, 0L, active1);
      return 1;
   }
   switch(curChar)
   {
      // '--' completes kind 107, which jjnewLexState maps back to ATTLIST and jjtoSkip lists, so
      // the closing marker produces no token.
      case 45:
         if ((active1 & 0x80000000000L) != 0L)
            return jjStopAtPos(1, 107);
         break;
      default :
         break;
   }
   // Any other second character resumes the NFA at state 2, with that character at position 1. For
   // '-x', state 2 accepts the 'x' as kind 106, so both characters are skipped together.
   return jjStartNfa_4(0, 0L, active1);
}
/**
 * Adds state to the next set only if it has not been added during the current character.
 * jjrounds[state] remembers the round of its last insertion and jjround changes for every
 * character, so repeated adds within one round are dropped.
 */
private static final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends jjnextStates[start] through jjnextStates[end], both inclusive, without the jjrounds
 * check. The do-while runs once before testing, so start equal to end adds one state; for instance
 * jjAddStates(2, 3) appends states 4 and 5.
 */
private static final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Checked insertion of two states, used where a state loops on itself and also arms a follow-up,
 * such as states 4 and 5 for the body and the closing '>' of a '<!' construct.
 */
private static final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Walks the same inclusive range over jjnextStates as jjAddStates, but each entry passes through
 * jjCheckNAdd and so is skipped if already present.
 */
private static final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Checked insertion of the two consecutive jjnextStates entries at start and start + 1.
 */
private static final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Bit table for characters from 256 up, indexed by their high byte: word hiByte >> 6, bit hiByte &
 * 63. jjCanMove_0 consults it, while characters below 256 use jjbitVec2 instead.
 */
static final long[] jjbitVec0 = {
   0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Bit table for characters 128 to 255, indexed by the low byte: word (curChar & 0xff) >> 6, bit
 * curChar & 63.
 */
static final long[] jjbitVec2 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Pattern matcher for ATTCOMM with 3 states: 0 and 1 take comment text that holds no '-' (kind
 * 105), and 2 takes text that begins with a single '-' (kind 106). Each pass consumes curChar,
 * tests every live state, queues the states for the next character and records the lowest kind
 * accepted at this position. It returns the number of characters read once no state survives or
 * the input ends, leaving the longest match in jjmatchedKind and jjmatchedPos.
 */
private static final int jjMoveNfa_4(int startState, int curPos)
{
   int startsAt = 0;
   // jjstateSet works as two halves based at 0 and 3. The current set is read downward from i to
   // startsAt, while successors are written upward from jjnewStateCnt in the other half.
   jjnewStateCnt = 3;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff stands for no kind yet. Each accepting state lowers kind, so when several patterns
   // end on the same character the smallest kind number wins.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A fresh round number per character is what lets jjCheckNAdd drop repeats. When the counter
      // would reach Integer.MAX_VALUE, ReInitRounds restarts it together with every jjrounds mark.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Characters below 64 test bit curChar of a mask, characters 64 to 127 test bit curChar & 63
      // of a second mask, and larger ones go through jjCanMove_0. Each case below therefore
      // appears up to three times, with different masks.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  // 0xffffdfffffffffffL has every bit but bit 45, so any character below 64 except
                  // '-' extends kind 105 in state 0. A '-' is checked separately and moves to
                  // state 2, where it starts a kind 106 run instead of ending the text.
                  if ((0xffffdfffffffffffL & l) != 0L)
                  {
                     if (kind > 105)
                        kind = 105;
                     jjCheckNAdd(0);
                  }
                  else if (curChar == 45)
                     jjCheckNAdd(2);
                  break;
               case 0:
                  if ((0xffffdfffffffffffL & l) == 0L)
                     break;
                  if (kind > 105)
                     kind = 105;
                  jjCheckNAdd(0);
                  break;
               // State 2 follows a '-'. Any character but another '-' continues kind 106; a second
               // '-' adds nothing, so the run ends before it and the next token starts at that
               // '-', where the literal matcher can see '--'. For '-a-' this gives kind 106 over
               // two characters.
               case 2:
                  if ((0xffffdfffffffffffL & l) == 0L)
                     break;
                  if (kind > 106)
                     kind = 106;
                  jjCheckNAdd(2);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // No character from 64 to 127 is '-', so here states 0 and 1 always accept kind 105 and
         // state 2 always accepts kind 106.
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
               case 1:
                  {
                     if (kind > 105)
                        kind = 105;
                     jjCheckNAdd(0);
                  }
                  break;
               case 2:
                  {
                     if (kind > 106)
                        kind = 106;
                     // State 2 re-adds itself directly rather than through jjCheckNAdd.
                     jjstateSet[jjnewStateCnt++] = 2;
                  }
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // For characters from 128 up, the high byte gives word i1 and bit l1 in jjbitVec0, and
         // the low byte gives word i2 and bit l2 in jjbitVec2. jjCanMove_0 chooses the table by
         // whether the high byte is 0.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
               case 0:
                  if (!jjCanMove_0(hiByte, i1, i2, l1, l2))
                     break;
                  if (kind > 105)
                     kind = 105;
                  jjCheckNAdd(0);
                  break;
               case 2:
                  if (!jjCanMove_0(hiByte, i1, i2, l1, l2))
                     break;
                  if (kind > 106)
                     kind = 106;
                  jjstateSet[jjnewStateCnt++] = 2;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Commits the best kind for this character before moving on. Later characters overwrite the
      // record only when some state accepts them, so the record always holds the longest match
      // seen so far.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps halves: i becomes the end of the states just queued, jjnewStateCnt restarts at the
      // old startsAt, and startsAt becomes 3 minus itself. If nothing was queued, i equals the new
      // startsAt and the scan stops with curPos characters read. Trace: the first pass reads index
      // 0 and writes from 3; after two queued states i is 5 and startsAt is 3, and the next pass
      // writes from 0.
      if ((i = jjnewStateCnt) == (startsAt = 3 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input also stops the scan. Whatever was recorded is kept, and getNextToken treats
      // the stream end like any other stopping point.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Literal fallback for DEFAULT. Mask 0x30L holds bits 4 and 5, so if '<' or '</' is still a
 * candidate at position 0, the NFA resumes at state 3, which handles the '<!' and '<?' constructs;
 * otherwise the result is -1.
 */
private static final int jjStopStringLiteralDfa_0(int pos, long active0)
{
   switch (pos)
   {
      case 0:
         if ((active0 & 0x30L) != 0L)
            return 3;
         return -1;
      default :
         return -1;
   }
}
/**
 * Continues in the DEFAULT NFA from the state chosen above, with pos + 1 characters already
 * consumed.
 */
private static final int jjStartNfa_0(int pos, long active0)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0), pos + 1);
}
/**
 * Same record-then-extend step as jjStartNfaWithStates_4, for the DEFAULT NFA.
 */
private static final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * Entry point for DEFAULT. A '<' (code 60) is already a full kind 4 token, so the match is
 * recorded at once with jjmatchedPos still 0, and the next character may extend it to '</', kind 5
 * (bit 5 of 0x20L). Any other first character starts the NFA at state 2, which reads text and
 * whitespace.
 */
private static final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 60:
         jjmatchedKind = 4;
         return jjMoveStringLiteralDfa1_0(0x20L);
      default :
         return jjMoveNfa_0(2, 0);
   }
}
private static final int jjMoveStringLiteralDfa1_0(long active0)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // Input ending right after '<' keeps the kind 4 recorded above, so a trailing '<' still
      // becomes a token, with 1 character counted as read.
      jjStopStringLiteralDfa_0(0, active0);
      return 1;
   }
   switch(curChar)
   {
      // '</' completes kind 5. Both kind 4 and kind 5 switch to TAG through jjnewLexState, so the
      // word that follows is matched there.
      case 47:
         if ((active0 & 0x20L) != 0L)
            return jjStopAtPos(1, 5);
         break;
      default :
         break;
   }
   // Any other second character goes to NFA state 3. If it is not '!' or '?', no state accepts it
   // and jjmatchedPos stays 0, so getNextToken pushes the character back and returns '<' alone as
   // kind 4.
   return jjStartNfa_0(0, active0);
}
/**
 * Pattern matcher for DEFAULT with 9 states. State 0 is whitespace (kind 1), states 1 and 2 are
 * text running up to the next '<' (kind 6), and state 3 chooses between the body of '<!' (states 4
 * and 5, kind 2) and that of '<?' (states 7 and 8, kind 3). The loop works as in jjMoveNfa_4, with
 * halves based at 0 and 9. Kinds 1, 2 and 3 are clear in jjtoToken, so whitespace runs and both
 * constructs are dropped rather than returned.
 */
private static final int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   jjnewStateCnt = 9;
   int i = 1;
   jjstateSet[0] = startState;
   int kind = 0x7fffffff;
   for (;;)
   {
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               case 2:
                  // Start state. 0xefffffffffffffffL lacks only bit 60, so every character below
                  // 64 except '<' is text; whitespace in 0x100002600L (bits 9, 10, 13 and 32: tab,
                  // line feed, carriage return, space) also starts kind 1. Both patterns run in
                  // parallel: at each character the lower kind wins, and overall the longest match
                  // wins. For '  ab', kind 1 is recorded at positions 0 and 1, then only text
                  // continues, so kind 6 covers all four characters.
                  if ((0xefffffffffffffffL & l) != 0L)
                  {
                     if (kind > 6)
                        kind = 6;
                     jjCheckNAdd(1);
                  }
                  else if (curChar == 60)
                     jjAddStates(0, 1);
                  if ((0x100002600L & l) != 0L)
                  {
                     if (kind > 1)
                        kind = 1;
                     jjCheckNAdd(0);
                  }
                  break;
               case 0:
                  if ((0x100002600L & l) == 0L)
                     break;
                  if (kind > 1)
                     kind = 1;
                  jjCheckNAdd(0);
                  break;
               case 1:
                  if ((0xefffffffffffffffL & l) == 0L)
                     break;
                  if (kind > 6)
                     kind = 6;
                  jjCheckNAdd(1);
                  break;
               // Reached only after a '<' that the literal code has read. A '!' (33) enters the
               // '<!' body and a '?' (63) the '<?' body, each together with the state that accepts
               // the closing '>'.
               case 3:
                  if (curChar == 33)
                     jjCheckNAddTwoStates(4, 5);
                  else if (curChar == 63)
                     jjCheckNAddTwoStates(7, 8);
                  break;
               case 4:
                  // The body accepts any character but '>' (bit 62 is the only clear bit), looping
                  // on itself and re-arming state 5, so the first '>' ends the construct and
                  // nesting is not tracked. For '<!x>', kind 2 is recorded on the '>' at position
                  // 3, four characters in all.
                  if ((0xbfffffffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(4, 5);
                  break;
               case 5:
                  // Accepting state for '<!'. It queues no successor, so matching stops on this
                  // '>'.
                  if (curChar == 62 && kind > 2)
                     kind = 2;
                  break;
               case 6:
                  if (curChar == 63)
                     jjCheckNAddTwoStates(7, 8);
                  break;
               case 7:
                  // The '<?' body mirrors the '<!' one: any character but '>' continues, and state
                  // 8 accepts kind 3 on the first '>'. The '>' need not follow a '?', so '<?>'
                  // also matches.
                  if ((0xbfffffffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(7, 8);
                  break;
               case 8:
                  if (curChar == 62 && kind > 3)
                     kind = 3;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // Every character from 64 to 127 is text, and inside a '<!' or '<?' body it continues the
         // body through the jjnextStates pairs 4, 5 and 7, 8.
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
               case 2:
                  if (kind > 6)
                     kind = 6;
                  jjCheckNAdd(1);
                  break;
               case 4:
                  jjAddStates(2, 3);
                  break;
               case 7:
                  jjAddStates(4, 5);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Characters from 128 up must pass jjCanMove_0 before extending text or a body; the
         // whitespace state and the closing states never accept them.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
               case 2:
                  if (!jjCanMove_0(hiByte, i1, i2, l1, l2))
                     break;
                  if (kind > 6)
                     kind = 6;
                  jjCheckNAdd(1);
                  break;
               case 4:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(2, 3);
                  break;
               case 7:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(4, 5);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Record this character's best kind before advancing, as in the other matchers.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Half swap with base 9; an empty next set or end of input ends the scan.
      if ((i = jjnewStateCnt) == (startsAt = 9 - (jjnewStateCnt = startsAt)))
         return curPos;
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Literal fallback for ATTLIST. Only a failed '--' (kind 95, bit 31 of active1) leaves something
 * usable: its first '-' is a valid first character of a name. So kind 102 is recorded at position
 * 0 (getNextToken set jjmatchedPos to 0) and the NFA resumes at state 6. A '/' not followed by '>'
 * gets -1 and matches nothing.
 */
private static final int jjStopStringLiteralDfa_2(int pos, long active0, long active1)
{
   switch (pos)
   {
      case 0:
         if ((active1 & 0x80000000L) != 0L)
         {
            jjmatchedKind = 102;
            return 6;
         }
         return -1;
      default :
         return -1;
   }
}
/**
 * Continues in the ATTLIST NFA after the literal code stops.
 */
private static final int jjStartNfa_2(int pos, long active0, long active1)
{
   return jjMoveNfa_2(jjStopStringLiteralDfa_2(pos, active0, active1), pos + 1);
}
/**
 * Records the literal, reads ahead and lets the name NFA extend it; called once '--' has been
 * read.
 */
private static final int jjStartNfaWithStates_2(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_2(state, pos + 1);
}
/**
 * Entry point for ATTLIST. A '=' (kind 98) moves to ATTRVAL and '>' (kind 96) returns to DEFAULT.
 * A '-' may start '--' (kind 95, which opens ATTCOMM) and a '/' may start '/>' (kind 97, back to
 * DEFAULT). Every other character goes to the NFA at state 0 for names and whitespace.
 */
private static final int jjMoveStringLiteralDfa0_2()
{
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa1_2(0x80000000L);
      case 47:
         return jjMoveStringLiteralDfa1_2(0x200000000L);
      case 61:
         return jjStopAtPos(0, 98);
      case 62:
         return jjStopAtPos(0, 96);
      default :
         return jjMoveNfa_2(0, 0);
   }
}
private static final int jjMoveStringLiteralDfa1_2(long active1)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // At end of input after a single '-', the stop call still records kind 102, so a lone
      // trailing '-' becomes a one-character name. After a '/' nothing is recorded; in both cases
      // 1 character counts as read.
      jjStopStringLiteralDfa_2(0, 0L, active1);
      return 1;
   }
   switch(curChar)
   {
      // '--' is recorded as kind 95 at position 1, but the NFA may still extend it as a name from
      // state 6. For '--x', state 6 accepts the 'x' as kind 102 at position 2, and the longer name
      // wins over the comment opener.
      case 45:
         if ((active1 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_2(1, 95, 6);
         break;
      // '/>' completes kind 97, which closes an empty tag and returns to DEFAULT.
      case 62:
         if ((active1 & 0x200000000L) != 0L)
            return jjStopAtPos(1, 97);
         break;
      default :
         break;
   }
   // Any other second character: after '-', the name NFA continues from state 6 with kind 102
   // already recorded for the '-'; after '/', the state is -1 and no match exists.
   return jjStartNfa_2(0, 0L, active1);
}
/**
 * Pattern matcher for ATTLIST with 6 states. A name, kind 102, starts with a letter, '_', '-' or
 * '.', continues with those characters and digits, and may contain ':' (code 58) provided a
 * name-start character follows each colon. Whitespace is kind 94, which jjtoToken leaves unset so
 * it is dropped. The halves of jjstateSet are based at 0 and 6.
 */
private static final int jjMoveNfa_2(int startState, int curPos)
{
   int startsAt = 0;
   jjnewStateCnt = 6;
   int i = 1;
   jjstateSet[0] = startState;
   int kind = 0x7fffffff;
   for (;;)
   {
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  // Whitespace (tab, line feed, carriage return, space) is accepted as kind 94
                  // without queuing a successor. Each blank is therefore its own one-character
                  // skipped match, and getNextToken loops once per blank.
                  if ((0x100002600L & l) != 0L)
                  {
                     if (kind > 94)
                        kind = 94;
                  }
                  else if ((0x600000000000L & l) != 0L)
                  {
                     // 0x600000000000L holds bits 45 and 46, '-' and '.', the only characters
                     // below 64 that may begin a name.
                     if (kind > 102)
                        kind = 102;
                     jjCheckNAddTwoStates(2, 3);
                  }
                  break;
               case 2:
                  // 0x3ff600000000000L adds bits 48 to 57, the digits, to '-' and '.', so digits
                  // are allowed after the first character. State 3 is kept alongside to catch a
                  // ':'.
                  if ((0x3ff600000000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(2, 3);
                  break;
               case 3:
                  // A ':' only queues state 4 and sets no kind, so a name never ends on a colon.
                  // For 'a:' followed by a blank, the record stays at 'a' and the colon is pushed
                  // back.
                  if (curChar == 58)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               case 4:
                  // After a colon, the next character must again be '-', '.' or, in the upper
                  // branch, a letter or '_'. States 3 and 5 are then armed for further characters
                  // and colons.
                  if ((0x600000000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(3, 5);
                  break;
               case 1:
                  if ((0x600000000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(2, 3);
                  break;
               case 5:
                  // State 5 is the part after a colon and accepts the same characters as state 2.
                  if ((0x3ff600000000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(3, 5);
                  break;
               case 6:
                  // Entered after a '-' that the literal code has read. Name characters continue
                  // kind 102 through states 2 and 3, and a ':' goes straight to state 4.
                  if ((0x3ff600000000000L & l) != 0L)
                  {
                     if (kind > 102)
                        kind = 102;
                     jjCheckNAddTwoStates(2, 3);
                  }
                  else if (curChar == 58)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  // 0x7fffffe87fffffeL holds bits 1 to 26 and 33 to 58, the upper- and lower-case
                  // letters, plus bit 31, '_'. Every name state accepts them.
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(2, 3);
                  break;
               case 2:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(2, 3);
                  break;
               case 5:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(3, 5);
                  break;
               case 6:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(2, 3);
                  break;
               case 4:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAddTwoStates(3, 5);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // No state has a case here, so a character from 128 up ends any name and, as a first
         // character, matches nothing.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               default : break;
            }
         } while(i != startsAt);
      }
      // Commit the best kind for this character before advancing.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Half swap with base 6; the scan ends when no state was queued.
      if ((i = jjnewStateCnt) == (startsAt = 6 - (jjnewStateCnt = startsAt)))
         return curPos;
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * ATTRVAL has no fixed strings, so its matcher starts directly in the NFA at state 0.
 */
private static final int jjMoveStringLiteralDfa0_3()
{
   return jjMoveNfa_3(0, 0);
}
/**
 * Value matcher with 8 states: an unquoted run (state 7), a single-quoted value (states 2 and 3)
 * or a double-quoted one (states 5 and 6), all kind 104, which jjnewLexState sends back to
 * ATTLIST. Whitespace before the value is kind 103, skipped without a state change, so = "x" still
 * works. The quotes belong to the matched text, so the token image keeps them.
 */
private static final int jjMoveNfa_3(int startState, int curPos)
{
   int startsAt = 0;
   jjnewStateCnt = 8;
   int i = 1;
   jjstateSet[0] = startState;
   int kind = 0x7fffffff;
   for (;;)
   {
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
                  // Unquoted values take every character below 64 except those the following
                  // branches handle and '>'. 0xbfffff7affffd9ffL clears bits 9, 10, 13, 32, 34, 39
                  // and 62: the whitespace characters, both quote marks and '>'. A double quote
                  // (34) or single quote (39) instead opens a quoted body and arms its closing
                  // state. An unquoted value stops at whitespace or '>', and a '>' right after '='
                  // matches nothing here.
                  if ((0xbfffff7affffd9ffL & l) != 0L)
                  {
                     if (kind > 104)
                        kind = 104;
                     jjCheckNAdd(7);
                  }
                  else if ((0x100002600L & l) != 0L)
                  {
                     // One blank per match, as in ATTLIST; kind 103 is skipped and the state stays
                     // ATTRVAL.
                     if (kind > 103)
                        kind = 103;
                  }
                  else if (curChar == 34)
                     jjCheckNAddTwoStates(5, 6);
                  else if (curChar == 39)
                     jjCheckNAddTwoStates(2, 3);
                  break;
               case 1:
                  if (curChar == 39)
                     jjCheckNAddTwoStates(2, 3);
                  break;
               case 2:
                  // Inside single quotes, any character but a single quote (bit 39 clear)
                  // continues. State 3 accepts kind 104 on the next single quote and queues
                  // nothing, so 'a b' is one five-character match including both quotes. A quote
                  // left open to the end of input records no kind.
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(2, 3);
                  break;
               case 3:
                  if (curChar == 39 && kind > 104)
                     kind = 104;
                  break;
               case 4:
                  if (curChar == 34)
                     jjCheckNAddTwoStates(5, 6);
                  break;
               case 5:
                  // The double-quoted body mirrors the single-quoted one with bit 34 cleared, and
                  // state 6 closes it. A single quote inside double quotes is therefore ordinary
                  // text.
                  if ((0xfffffffbffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(5, 6);
                  break;
               case 6:
                  if (curChar == 34 && kind > 104)
                     kind = 104;
                  break;
               case 7:
                  // State 7 continues an unquoted value with the same mask as the start state.
                  if ((0xbfffff7affffd9ffL & l) == 0L)
                     break;
                  if (kind > 104)
                     kind = 104;
                  jjCheckNAdd(7);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               // Every character from 64 to 127 extends an unquoted value or a quoted body, the
               // bodies continuing through the jjnextStates pairs 2, 3 and 5, 6.
               case 0:
               case 7:
                  if (kind > 104)
                     kind = 104;
                  jjCheckNAdd(7);
                  break;
               case 2:
                  jjAddStates(6, 7);
                  break;
               case 5:
                  jjAddStates(8, 9);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Characters from 128 up must pass jjCanMove_0 before extending any value.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 0:
               case 7:
                  if (!jjCanMove_0(hiByte, i1, i2, l1, l2))
                     break;
                  if (kind > 104)
                     kind = 104;
                  jjCheckNAdd(7);
                  break;
               case 2:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(6, 7);
                  break;
               case 5:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(8, 9);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Commit the best kind for this character.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Half swap with base 8; the scan ends when no state was queued.
      if ((i = jjnewStateCnt) == (startsAt = 8 - (jjnewStateCnt = startsAt)))
         return curPos;
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Entry point for TAG, which accepts only a fixed list of words, in any letter case: each
 * upper-case code and its lower-case code lead to the same call. The first argument holds
 * candidate kinds 0 to 63 by bit and the second kinds 64 to 127, so 0x3L in the second means kinds
 * 64 and 65. There is no whitespace rule and no NFA here, so the word must follow '<' or '</'
 * directly.
 */
private static final int jjMoveStringLiteralDfa0_1()
{
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa1_1(0x5e20600L, 0x126000L);
      case 66:
         return jjMoveStringLiteralDfa1_1(0xe000000000000000L, 0x3L);
      case 67:
         return jjMoveStringLiteralDfa1_1(0x10800000080000L, 0x2400000L);
      case 68:
         return jjMoveStringLiteralDfa1_1(0x118004000L, 0L);
      case 69:
         return jjMoveStringLiteralDfa1_1(0x10000L, 0x800L);
      case 70:
         return jjMoveStringLiteralDfa1_1(0L, 0x1c0L);
      case 73:
         return jjMoveStringLiteralDfa1_1(0xe00000000L, 0x1000L);
      case 75:
         return jjMoveStringLiteralDfa1_1(0x100000L, 0L);
      case 76:
         return jjMoveStringLiteralDfa1_1(0x300080000002000L, 0L);
      case 77:
         return jjMoveStringLiteralDfa1_1(0x7f080000000L, 0x10410L);
      case 78:
         return jjMoveStringLiteralDfa1_1(0x2000000000000L, 0x20L);
      case 79:
         return jjMoveStringLiteralDfa1_1(0x100000000000L, 0L);
      case 80:
         return jjMoveStringLiteralDfa1_1(0x40080L, 0x8040208L);
      case 82:
         return jjMoveStringLiteralDfa1_1(0x20400040000100L, 0x880004L);
      case 83:
         return jjMoveStringLiteralDfa1_1(0x80000002008000L, 0x15000000L);
      case 84:
         return jjMoveStringLiteralDfa1_1(0x1c45000020001800L, 0x200000L);
      case 85:
         return jjMoveStringLiteralDfa1_1(0x8200000000000L, 0x8000L);
      case 86:
         return jjMoveStringLiteralDfa1_1(0L, 0x20000000L);
      case 97:
         return jjMoveStringLiteralDfa1_1(0x5e20600L, 0x126000L);
      case 98:
         return jjMoveStringLiteralDfa1_1(0xe000000000000000L, 0x3L);
      case 99:
         return jjMoveStringLiteralDfa1_1(0x10800000080000L, 0x2400000L);
      case 100:
         return jjMoveStringLiteralDfa1_1(0x118004000L, 0L);
      case 101:
         return jjMoveStringLiteralDfa1_1(0x10000L, 0x800L);
      case 102:
         return jjMoveStringLiteralDfa1_1(0L, 0x1c0L);
      case 105:
         return jjMoveStringLiteralDfa1_1(0xe00000000L, 0x1000L);
      case 107:
         return jjMoveStringLiteralDfa1_1(0x100000L, 0L);
      case 108:
         return jjMoveStringLiteralDfa1_1(0x300080000002000L, 0L);
      case 109:
         return jjMoveStringLiteralDfa1_1(0x7f080000000L, 0x10410L);
      case 110:
         return jjMoveStringLiteralDfa1_1(0x2000000000000L, 0x20L);
      case 111:
         return jjMoveStringLiteralDfa1_1(0x100000000000L, 0L);
      case 112:
         return jjMoveStringLiteralDfa1_1(0x40080L, 0x8040208L);
      case 114:
         return jjMoveStringLiteralDfa1_1(0x20400040000100L, 0x880004L);
      case 115:
         return jjMoveStringLiteralDfa1_1(0x80000002008000L, 0x15000000L);
      case 116:
         return jjMoveStringLiteralDfa1_1(0x1c45000020001800L, 0x200000L);
      case 117:
         return jjMoveStringLiteralDfa1_1(0x8200000000000L, 0x8000L);
      case 118:
         return jjMoveStringLiteralDfa1_1(0L, 0x20000000L);
      default :
         // A first character that begins no word returns 1 with no kind recorded, and getNextToken
         // then throws TokenMgrError.
         return 1;
   }
}
/**
 * Second character. Its candidate masks are passed on together with the first character's, and the
 * next step keeps only the kinds present in both. End of input returns 1 with nothing recorded.
 */
private static final int jjMoveStringLiteralDfa1_1(long active0, long active1)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 1;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa2_1(active0, 0x80014080080000L, active1, 0x20800000L);
      case 67:
         return jjMoveStringLiteralDfa2_1(active0, 0x4000000L, active1, 0x20000L);
      case 69:
         return jjMoveStringLiteralDfa2_1(active0, 0x20441040104100L, active1, 0x801d4L);
      case 71:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x2000L);
      case 72:
         return jjMoveStringLiteralDfa2_1(active0, 0x45000020008000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa2_1(active0, 0x30008a118002000L, active1, 0x4000000L);
      case 76:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x200L);
      case 77:
         return jjMoveStringLiteralDfa2_1(active0, 0xe00000000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa2_1(active0, 0x10800000001800L, active1, 0x2200000L);
      case 80:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x18400L);
      case 82:
         return jjMoveStringLiteralDfa2_1(active0, 0xdc00000000650680L, active1, 0x8040003L);
      case 83:
         return jjMoveStringLiteralDfa2_1(active0, 0x8200000020000L, active1, 0x1800L);
      case 84:
         return jjMoveStringLiteralDfa2_1(active0, 0x2000000L, active1, 0x10000000L);
      case 85:
         return jjMoveStringLiteralDfa2_1(active0, 0x2120001800000L, active1, 0x1400028L);
      case 86:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x104000L);
      case 89:
         return jjMoveStringLiteralDfa2_1(active0, 0x2000000000000000L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa2_1(active0, 0x80014080080000L, active1, 0x20800000L);
      case 99:
         return jjMoveStringLiteralDfa2_1(active0, 0x4000000L, active1, 0x20000L);
      case 101:
         return jjMoveStringLiteralDfa2_1(active0, 0x20441040104100L, active1, 0x801d4L);
      case 103:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x2000L);
      case 104:
         return jjMoveStringLiteralDfa2_1(active0, 0x45000020008000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa2_1(active0, 0x30008a118002000L, active1, 0x4000000L);
      case 108:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x200L);
      case 109:
         return jjMoveStringLiteralDfa2_1(active0, 0xe00000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa2_1(active0, 0x10800000001800L, active1, 0x2200000L);
      case 112:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x18400L);
      case 114:
         return jjMoveStringLiteralDfa2_1(active0, 0xdc00000000650680L, active1, 0x8040003L);
      case 115:
         return jjMoveStringLiteralDfa2_1(active0, 0x8200000020000L, active1, 0x1800L);
      case 116:
         return jjMoveStringLiteralDfa2_1(active0, 0x2000000L, active1, 0x10000000L);
      case 117:
         return jjMoveStringLiteralDfa2_1(active0, 0x2120001800000L, active1, 0x1400028L);
      case 118:
         return jjMoveStringLiteralDfa2_1(active0, 0L, active1, 0x104000L);
      case 121:
         return jjMoveStringLiteralDfa2_1(active0, 0x2000000000000000L, active1, 0L);
      default :
         // No word continues with this character: 2 characters were read and no kind is recorded.
         return 2;
   }
}
/**
 * Each step from here has the same shape. It intersects the old and new candidate sets, reads the
 * next character, then either finishes a word with jjStopAtPos, records a finished word that a
 * longer candidate shares and keeps going, or passes on the candidates allowed after this
 * character. The return value is the number of characters read, which getNextToken compares with
 * jjmatchedPos to back up or to report an error.
 */
private static final int jjMoveStringLiteralDfa2_1(long old0, long active0, long old1, long active1)
{
   // An empty intersection means the character just read continues no candidate; 2 characters have
   // been read.
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 2;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 2;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa3_1(active0, 0x3c00000e02000000L, active1, 0x100047c4L);
      case 66:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x1008L);
      case 67:
         // Kind 79 ends here at position 2 and is returned at once, without looking at the next
         // character. TAG makes no boundary check, so if the tag name goes on, the rest is lexed
         // in ATTLIST as an attribute name.
         if ((active1 & 0x8000L) != 0L)
            return jjStopAtPos(2, 79);
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x20000L);
      case 68:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x10L);
      case 69:
         return jjMoveStringLiteralDfa3_1(active0, 0x8200020000000L, active1, 0x2000L);
      case 70:
         return jjMoveStringLiteralDfa3_1(active0, 0x20400000000000L, active1, 0L);
      case 71:
         // Kind 10 is complete at position 2, but kind 9 shares these characters and is one
         // longer, so kind 10 is only recorded and kind 9 stays a candidate. Trace: if the fourth
         // character does not finish kind 9, 4 characters have been read while jjmatchedPos is 2,
         // so getNextToken pushes one back and returns kind 10.
         if ((active0 & 0x400L) != 0L)
         {
            jjmatchedKind = 10;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_1(active0, 0x200L, active1, 0x100000L);
      case 73:
         return jjMoveStringLiteralDfa3_1(active0, 0x45000000020000L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa3_1(active0, 0x90820040000000L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa3_1(active0, 0x2000000000000L, active1, 0x7000020L);
      case 78:
         // Kind 80, a three-character word, ends here.
         if ((active1 & 0x10000L) != 0L)
            return jjStopAtPos(2, 80);
         return jjMoveStringLiteralDfa3_1(active0, 0xa080000000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa3_1(active0, 0xc000000000048080L, active1, 0x8040003L);
      case 81:
         return jjMoveStringLiteralDfa3_1(active0, 0x100L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa3_1(active0, 0x141018010000L, active1, 0x20000800L);
      case 83:
         return jjMoveStringLiteralDfa3_1(active0, 0x300080100002000L, active1, 0x400000L);
      case 84:
         return jjMoveStringLiteralDfa3_1(active0, 0x5e85800L, active1, 0xa00000L);
      case 86:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x80000L);
      case 88:
         return jjMoveStringLiteralDfa3_1(active0, 0x14000000000L, active1, 0L);
      case 89:
         return jjMoveStringLiteralDfa3_1(active0, 0x100000L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa3_1(active0, 0x3c00000e02000000L, active1, 0x100047c4L);
      case 98:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x1008L);
      case 99:
         if ((active1 & 0x8000L) != 0L)
            return jjStopAtPos(2, 79);
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x20000L);
      case 100:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x10L);
      case 101:
         return jjMoveStringLiteralDfa3_1(active0, 0x8200020000000L, active1, 0x2000L);
      case 102:
         return jjMoveStringLiteralDfa3_1(active0, 0x20400000000000L, active1, 0L);
      case 103:
         if ((active0 & 0x400L) != 0L)
         {
            jjmatchedKind = 10;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_1(active0, 0x200L, active1, 0x100000L);
      case 105:
         return jjMoveStringLiteralDfa3_1(active0, 0x45000000020000L, active1, 0L);
      case 108:
         return jjMoveStringLiteralDfa3_1(active0, 0x90820040000000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa3_1(active0, 0x2000000000000L, active1, 0x7000020L);
      case 110:
         if ((active1 & 0x10000L) != 0L)
            return jjStopAtPos(2, 80);
         return jjMoveStringLiteralDfa3_1(active0, 0xa080000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa3_1(active0, 0xc000000000048080L, active1, 0x8040003L);
      case 113:
         return jjMoveStringLiteralDfa3_1(active0, 0x100L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa3_1(active0, 0x141018010000L, active1, 0x20000800L);
      case 115:
         return jjMoveStringLiteralDfa3_1(active0, 0x300080100002000L, active1, 0x400000L);
      case 116:
         return jjMoveStringLiteralDfa3_1(active0, 0x5e85800L, active1, 0xa00000L);
      case 118:
         return jjMoveStringLiteralDfa3_1(active0, 0L, active1, 0x80000L);
      case 120:
         return jjMoveStringLiteralDfa3_1(active0, 0x14000000000L, active1, 0L);
      case 121:
         return jjMoveStringLiteralDfa3_1(active0, 0x100000L, active1, 0L);
      default :
         return 3;
   }
}
/**
 * Fourth character, at position 3.
 */
private static final int jjMoveStringLiteralDfa3_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 3;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 3;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa4_1(active0, 0x20085800L, active1, 0x200400L);
      case 66:
         return jjMoveStringLiteralDfa4_1(active0, 0x2000000000000L, active1, 0x800L);
      case 67:
         return jjMoveStringLiteralDfa4_1(active0, 0x1c00041000000000L, active1, 0x100000L);
      case 68:
         return jjMoveStringLiteralDfa4_1(active0, 0x8200000040080L, active1, 0x8040004L);
      case 69:
         return jjMoveStringLiteralDfa4_1(active0, 0x80000058000000L, active1, 0x20000L);
      case 71:
         return jjMoveStringLiteralDfa4_1(active0, 0xe00000000L, active1, 0x2000L);
      case 72:
         return jjMoveStringLiteralDfa4_1(active0, 0x1800000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa4_1(active0, 0x600000L, active1, 0x24884010L);
      case 76:
         return jjMoveStringLiteralDfa4_1(active0, 0x10800000000000L, active1, 0x8L);
      case 77:
         return jjMoveStringLiteralDfa4_1(active0, 0L, active1, 0x3000020L);
      case 78:
         // Two words, kinds 17 and 76, end on this character; the first one still among the
         // candidates is returned.
         if ((active0 & 0x20000L) != 0L)
            return jjStopAtPos(3, 17);
         if ((active1 & 0x1000L) != 0L)
            return jjStopAtPos(3, 76);
         // Neither word is a candidate, so the switch falls through and 4 characters count as
         // read.
         break;
      case 79:
         return jjMoveStringLiteralDfa4_1(active0, 0x4010000L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa4_1(active0, 0x106000108000L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa4_1(active0, 0x2045000002000000L, active1, 0L);
      case 83:
         // Kind 9 ends here: this is the longer word that a recorded kind 10 was waiting on.
         if ((active0 & 0x200L) != 0L)
            return jjStopAtPos(3, 9);
         return jjMoveStringLiteralDfa4_1(active0, 0x18000000000L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa4_1(active0, 0x3000a0100002000L, active1, 0x104003c0L);
      case 85:
         return jjMoveStringLiteralDfa4_1(active0, 0x20400080000100L, active1, 0L);
      case 87:
         return jjMoveStringLiteralDfa4_1(active0, 0xc000000000000000L, active1, 0x3L);
      case 97:
         return jjMoveStringLiteralDfa4_1(active0, 0x20085800L, active1, 0x200400L);
      case 98:
         return jjMoveStringLiteralDfa4_1(active0, 0x2000000000000L, active1, 0x800L);
      case 99:
         return jjMoveStringLiteralDfa4_1(active0, 0x1c00041000000000L, active1, 0x100000L);
      case 100:
         return jjMoveStringLiteralDfa4_1(active0, 0x8200000040080L, active1, 0x8040004L);
      case 101:
         return jjMoveStringLiteralDfa4_1(active0, 0x80000058000000L, active1, 0x20000L);
      case 103:
         return jjMoveStringLiteralDfa4_1(active0, 0xe00000000L, active1, 0x2000L);
      case 104:
         return jjMoveStringLiteralDfa4_1(active0, 0x1800000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa4_1(active0, 0x600000L, active1, 0x24884010L);
      case 108:
         return jjMoveStringLiteralDfa4_1(active0, 0x10800000000000L, active1, 0x8L);
      case 109:
         return jjMoveStringLiteralDfa4_1(active0, 0L, active1, 0x3000020L);
      case 110:
         if ((active0 & 0x20000L) != 0L)
            return jjStopAtPos(3, 17);
         if ((active1 & 0x1000L) != 0L)
            return jjStopAtPos(3, 76);
         break;
      case 111:
         return jjMoveStringLiteralDfa4_1(active0, 0x4010000L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa4_1(active0, 0x106000108000L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa4_1(active0, 0x2045000002000000L, active1, 0L);
      case 115:
         if ((active0 & 0x200L) != 0L)
            return jjStopAtPos(3, 9);
         return jjMoveStringLiteralDfa4_1(active0, 0x18000000000L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa4_1(active0, 0x3000a0100002000L, active1, 0x104003c0L);
      case 117:
         return jjMoveStringLiteralDfa4_1(active0, 0x20400080000100L, active1, 0L);
      case 119:
         return jjMoveStringLiteralDfa4_1(active0, 0xc000000000000000L, active1, 0x3L);
      default :
         return 4;
   }
   // Reached only through the breaks above, when a character ends no candidate.
   return 4;
}
/**
 * Fifth character, at position 4.
 */
private static final int jjMoveStringLiteralDfa4_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 4;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 4;
   }
   switch(curChar)
   {
      case 65:
         // Kind 68, a five-character word, ends here.
         if ((active1 & 0x10L) != 0L)
            return jjStopAtPos(4, 68);
         return jjMoveStringLiteralDfa5_1(active0, 0x18040000000L, active1, 0x21000000L);
      case 67:
         return jjMoveStringLiteralDfa5_1(active0, 0x8000018000000L, active1, 0L);
      case 68:
         return jjMoveStringLiteralDfa5_1(active0, 0x45000000000000L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa5_1(active0, 0x12800e00000100L, active1, 0x2080020L);
      case 70:
         return jjMoveStringLiteralDfa5_1(active0, 0x80000000L, active1, 0x200L);
      case 72:
         return jjMoveStringLiteralDfa5_1(active0, 0x41000100000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa5_1(active0, 0x200020000004000L, active1, 0xcL);
      case 75:
         // Kind 59 is complete, but kinds 58 and 60 (bits 58 and 60 of the mask passed on) share
         // its first five characters, so it is only recorded. Kind 58 ends one character later and
         // kind 60 four characters later; if neither does, getNextToken backs up to position 4 and
         // returns kind 59.
         if ((active0 & 0x800000000000000L) != 0L)
         {
            jjmatchedKind = 59;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_1(active0, 0x1400000000000000L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa5_1(active0, 0x81800L, active1, 0x4204000L);
      case 78:
         return jjMoveStringLiteralDfa5_1(active0, 0x2000L, active1, 0x800000L);
      case 79:
         return jjMoveStringLiteralDfa5_1(active0, 0x1800000L, active1, 0x400000L);
      case 80:
         return jjMoveStringLiteralDfa5_1(active0, 0x280000008000L, active1, 0L);
      case 82:
         // Kind 26 is a five-character word complete on this character.
         if ((active0 & 0x4000000L) != 0L)
            return jjStopAtPos(4, 26);
         return jjMoveStringLiteralDfa5_1(active0, 0x20506102010000L, active1, 0x2c00L);
      case 83:
         // Kind 56 is likewise five characters long and complete here.
         if ((active0 & 0x100000000000000L) != 0L)
            return jjStopAtPos(4, 56);
         return jjMoveStringLiteralDfa5_1(active0, 0xc080000000600000L, active1, 0x20003L);
      case 84:
         return jjMoveStringLiteralDfa5_1(active0, 0x2000000020000000L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa5_1(active0, 0x40080L, active1, 0x181401c0L);
      case 97:
         if ((active1 & 0x10L) != 0L)
            return jjStopAtPos(4, 68);
         return jjMoveStringLiteralDfa5_1(active0, 0x18040000000L, active1, 0x21000000L);
      case 99:
         return jjMoveStringLiteralDfa5_1(active0, 0x8000018000000L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa5_1(active0, 0x45000000000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa5_1(active0, 0x12800e00000100L, active1, 0x2080020L);
      case 102:
         return jjMoveStringLiteralDfa5_1(active0, 0x80000000L, active1, 0x200L);
      case 104:
         return jjMoveStringLiteralDfa5_1(active0, 0x41000100000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa5_1(active0, 0x200020000004000L, active1, 0xcL);
      case 107:
         if ((active0 & 0x800000000000000L) != 0L)
         {
            jjmatchedKind = 59;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_1(active0, 0x1400000000000000L, active1, 0L);
      case 108:
         return jjMoveStringLiteralDfa5_1(active0, 0x81800L, active1, 0x4204000L);
      case 110:
         return jjMoveStringLiteralDfa5_1(active0, 0x2000L, active1, 0x800000L);
      case 111:
         return jjMoveStringLiteralDfa5_1(active0, 0x1800000L, active1, 0x400000L);
      case 112:
         return jjMoveStringLiteralDfa5_1(active0, 0x280000008000L, active1, 0L);
      case 114:
         if ((active0 & 0x4000000L) != 0L)
            return jjStopAtPos(4, 26);
         return jjMoveStringLiteralDfa5_1(active0, 0x20506102010000L, active1, 0x2c00L);
      case 115:
         if ((active0 & 0x100000000000000L) != 0L)
            return jjStopAtPos(4, 56);
         return jjMoveStringLiteralDfa5_1(active0, 0xc080000000600000L, active1, 0x20003L);
      case 116:
         return jjMoveStringLiteralDfa5_1(active0, 0x2000000020000000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa5_1(active0, 0x40080L, active1, 0x181401c0L);
      default :
         return 5;
   }
}
/**
 * Sixth character, at position 5.
 */
private static final int jjMoveStringLiteralDfa5_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 5;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 5;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa6_1(active0, 0x41080002000L, active1, 0x4004c00L);
      case 66:
         return jjMoveStringLiteralDfa6_1(active0, 0x20400000000000L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa6_1(active0, 0x10800000040080L, active1, 0x8240000L);
      case 68:
         // Kind 57, six characters, ends here.
         if ((active0 & 0x200000000000000L) != 0L)
            return jjStopAtPos(5, 57);
         return jjMoveStringLiteralDfa6_1(active0, 0L, active1, 0x20L);
      case 69:
         return jjMoveStringLiteralDfa6_1(active0, 0xc000000000000000L, active1, 0x3L);
      case 71:
         // Kind 87 ends here; otherwise the break falls through to return 6.
         if ((active1 & 0x800000L) != 0L)
            return jjStopAtPos(5, 87);
         break;
      case 73:
         return jjMoveStringLiteralDfa6_1(active0, 0x2000106102008000L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa6_1(active0, 0x18000004000L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa6_1(active0, 0x20000010000L, active1, 0x400000L);
      case 78:
         return jjMoveStringLiteralDfa6_1(active0, 0x1000000000000000L, active1, 0x2000004L);
      case 79:
         return jjMoveStringLiteralDfa6_1(active0, 0x8000000080000L, active1, 0x2200L);
      case 80:
         return jjMoveStringLiteralDfa6_1(active0, 0x45000000001000L, active1, 0L);
      case 82:
         // Kind 24 is complete, but the mask passed on keeps longer candidates, so it is only
         // recorded and scanning goes on. Kind 23, among them, ends one character later.
         if ((active0 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 24;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_1(active0, 0x82280020900800L, active1, 0x10001c0L);
      case 83:
         // Kinds 58 and 92 end here; kind 58 is the word that replaces a recorded kind 59.
         if ((active0 & 0x400000000000000L) != 0L)
            return jjStopAtPos(5, 58);
         if ((active1 & 0x10000000L) != 0L)
            return jjStopAtPos(5, 92);
         return jjMoveStringLiteralDfa6_1(active0, 0x40000100L, active1, 0x120008L);
      case 84:
         // Kind 22 is recorded but not returned, since the mask passed on still holds longer
         // candidates, such as kind 21, which ends at position 6.
         if ((active0 & 0x400000L) != 0L)
         {
            jjmatchedKind = 22;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_1(active0, 0x18200000L, active1, 0x20000000L);
      case 85:
         return jjMoveStringLiteralDfa6_1(active0, 0xe00000000L, active1, 0L);
      case 87:
         return jjMoveStringLiteralDfa6_1(active0, 0L, active1, 0x80000L);
      case 97:
         return jjMoveStringLiteralDfa6_1(active0, 0x41080002000L, active1, 0x4004c00L);
      case 98:
         return jjMoveStringLiteralDfa6_1(active0, 0x20400000000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa6_1(active0, 0x10800000040080L, active1, 0x8240000L);
      case 100:
         if ((active0 & 0x200000000000000L) != 0L)
            return jjStopAtPos(5, 57);
         return jjMoveStringLiteralDfa6_1(active0, 0L, active1, 0x20L);
      case 101:
         return jjMoveStringLiteralDfa6_1(active0, 0xc000000000000000L, active1, 0x3L);
      case 103:
         if ((active1 & 0x800000L) != 0L)
            return jjStopAtPos(5, 87);
         break;
      case 105:
         return jjMoveStringLiteralDfa6_1(active0, 0x2000106102008000L, active1, 0L);
      case 108:
         return jjMoveStringLiteralDfa6_1(active0, 0x18000004000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa6_1(active0, 0x20000010000L, active1, 0x400000L);
      case 110:
         return jjMoveStringLiteralDfa6_1(active0, 0x1000000000000000L, active1, 0x2000004L);
      case 111:
         return jjMoveStringLiteralDfa6_1(active0, 0x8000000080000L, active1, 0x2200L);
      case 112:
         return jjMoveStringLiteralDfa6_1(active0, 0x45000000001000L, active1, 0L);
      case 114:
         if ((active0 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 24;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_1(active0, 0x82280020900800L, active1, 0x10001c0L);
      case 115:
         if ((active0 & 0x400000000000000L) != 0L)
            return jjStopAtPos(5, 58);
         if ((active1 & 0x10000000L) != 0L)
            return jjStopAtPos(5, 92);
         return jjMoveStringLiteralDfa6_1(active0, 0x40000100L, active1, 0x120008L);
      case 116:
         if ((active0 & 0x400000L) != 0L)
         {
            jjmatchedKind = 22;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_1(active0, 0x18200000L, active1, 0x20000000L);
      case 117:
         return jjMoveStringLiteralDfa6_1(active0, 0xe00000000L, active1, 0L);
      case 119:
         return jjMoveStringLiteralDfa6_1(active0, 0L, active1, 0x80000L);
      default :
         return 6;
   }
   return 6;
}
/**
 * Seventh character, at position 6.
 */
private static final int jjMoveStringLiteralDfa6_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 6;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 6;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa7_1(active0, 0x10c5000000101000L, active1, 0L);
      case 66:
         return jjMoveStringLiteralDfa7_1(active0, 0x100000000L, active1, 0x4000L);
      case 67:
         return jjMoveStringLiteralDfa7_1(active0, 0x106080000000L, active1, 0L);
      case 69:
         // Kind 71 is recorded; kinds 70, 72 and 86 (bits 6, 8 and 22 of the second mask) may
         // still grow from it.
         if ((active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 71;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_1(active0, 0x38040000800L, active1, 0x400140L);
      case 71:
         // Kind 19, seven characters, ends here.
         if ((active0 & 0x80000L) != 0L)
            return jjStopAtPos(6, 19);
         return jjMoveStringLiteralDfa7_1(active0, 0L, active1, 0x4L);
      case 72:
         return jjMoveStringLiteralDfa7_1(active0, 0L, active1, 0x8L);
      case 73:
         return jjMoveStringLiteralDfa7_1(active0, 0x20680020000000L, active1, 0x20000021L);
      case 76:
         return jjMoveStringLiteralDfa7_1(active0, 0x4000000000000000L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa7_1(active0, 0x2000L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa7_1(active0, 0x8000041002008000L, active1, 0x2L);
      case 79:
         return jjMoveStringLiteralDfa7_1(active0, 0x2000018000000L, active1, 0x20000L);
      case 82:
         return jjMoveStringLiteralDfa7_1(active0, 0xe00000000L, active1, 0x4000200L);
      case 83:
         // Four words, kinds 14, 21, 23 and 83, end on this character; the checks run in that
         // order and the first one still active is returned. Kinds 21 and 23 are the longer words
         // that replace a recorded kind 22 or 24.
         if ((active0 & 0x4000L) != 0L)
            return jjStopAtPos(6, 14);
         if ((active0 & 0x200000L) != 0L)
            return jjStopAtPos(6, 21);
         if ((active0 & 0x800000L) != 0L)
            return jjStopAtPos(6, 23);
         if ((active1 & 0x80000L) != 0L)
            return jjStopAtPos(6, 83);
         return jjMoveStringLiteralDfa7_1(active0, 0x2000000000010000L, active1, 0L);
      case 84:
         // Kinds 8 and 89 end here. Kind 91 is complete too, but it still has longer candidates,
         // so it is only recorded.
         if ((active0 & 0x100L) != 0L)
            return jjStopAtPos(6, 8);
         if ((active1 & 0x2000000L) != 0L)
            return jjStopAtPos(6, 89);
         if ((active1 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 91;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_1(active0, 0x10800000040080L, active1, 0x140c00L);
      case 85:
         return jjMoveStringLiteralDfa7_1(active0, 0x8000000000000L, active1, 0x202000L);
      case 89:
         // Kind 88 ends here; otherwise 7 characters count as read.
         if ((active1 & 0x1000000L) != 0L)
            return jjStopAtPos(6, 88);
         break;
      case 97:
         return jjMoveStringLiteralDfa7_1(active0, 0x10c5000000101000L, active1, 0L);
      case 98:
         return jjMoveStringLiteralDfa7_1(active0, 0x100000000L, active1, 0x4000L);
      case 99:
         return jjMoveStringLiteralDfa7_1(active0, 0x106080000000L, active1, 0L);
      case 101:
         if ((active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 71;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_1(active0, 0x38040000800L, active1, 0x400140L);
      case 103:
         if ((active0 & 0x80000L) != 0L)
            return jjStopAtPos(6, 19);
         return jjMoveStringLiteralDfa7_1(active0, 0L, active1, 0x4L);
      case 104:
         return jjMoveStringLiteralDfa7_1(active0, 0L, active1, 0x8L);
      case 105:
         return jjMoveStringLiteralDfa7_1(active0, 0x20680020000000L, active1, 0x20000021L);
      case 108:
         return jjMoveStringLiteralDfa7_1(active0, 0x4000000000000000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa7_1(active0, 0x2000L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa7_1(active0, 0x8000041002008000L, active1, 0x2L);
      case 111:
         return jjMoveStringLiteralDfa7_1(active0, 0x2000018000000L, active1, 0x20000L);
      case 114:
         return jjMoveStringLiteralDfa7_1(active0, 0xe00000000L, active1, 0x4000200L);
      case 115:
         if ((active0 & 0x4000L) != 0L)
            return jjStopAtPos(6, 14);
         if ((active0 & 0x200000L) != 0L)
            return jjStopAtPos(6, 21);
         if ((active0 & 0x800000L) != 0L)
            return jjStopAtPos(6, 23);
         if ((active1 & 0x80000L) != 0L)
            return jjStopAtPos(6, 83);
         return jjMoveStringLiteralDfa7_1(active0, 0x2000000000010000L, active1, 0L);
      case 116:
         if ((active0 & 0x100L) != 0L)
            return jjStopAtPos(6, 8);
         if ((active1 & 0x2000000L) != 0L)
            return jjStopAtPos(6, 89);
         if ((active1 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 91;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_1(active0, 0x10800000040080L, active1, 0x140c00L);
      case 117:
         return jjMoveStringLiteralDfa7_1(active0, 0x8000000000000L, active1, 0x202000L);
      case 121:
         if ((active1 & 0x1000000L) != 0L)
            return jjStopAtPos(6, 88);
         break;
      default :
         return 7;
   }
   return 7;
}
/**
 * Eighth character, at position 7.
 */
private static final int jjMoveStringLiteralDfa7_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 7;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 7;
   }
   switch(curChar)
   {
      case 65:
         // Kind 69 ends here; otherwise only kind 65 goes on.
         if ((active1 & 0x20L) != 0L)
            return jjStopAtPos(7, 69);
         return jjMoveStringLiteralDfa8_1(active0, 0L, active1, 0x2L);
      case 67:
         return jjMoveStringLiteralDfa8_1(active0, 0x280020000000L, active1, 0L);
      case 68:
         // Kind 64, eight characters, ends here.
         if ((active1 & 0x1L) != 0L)
            return jjStopAtPos(7, 64);
         return jjMoveStringLiteralDfa8_1(active0, 0x40000000L, active1, 0x40100L);
      case 69:
         // Kinds 13, 37, 38 and 44 all end on this character and are checked in that order.
         if ((active0 & 0x2000L) != 0L)
            return jjStopAtPos(7, 13);
         if ((active0 & 0x2000000000L) != 0L)
            return jjStopAtPos(7, 37);
         if ((active0 & 0x4000000000L) != 0L)
            return jjStopAtPos(7, 38);
         if ((active0 & 0x100000000000L) != 0L)
            return jjStopAtPos(7, 44);
         return jjMoveStringLiteralDfa8_1(active0, 0L, active1, 0x8L);
      case 70:
         return jjMoveStringLiteralDfa8_1(active0, 0x2000000000000L, active1, 0L);
      case 71:
         // Kinds 16 and 25, eight characters each, end here.
         if ((active0 & 0x10000L) != 0L)
            return jjStopAtPos(7, 16);
         if ((active0 & 0x2000000L) != 0L)
            return jjStopAtPos(7, 25);
         return jjMoveStringLiteralDfa8_1(active0, 0x9000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa8_1(active0, 0x4010800000000080L, active1, 0x4c00L);
      case 76:
         return jjMoveStringLiteralDfa8_1(active0, 0xe00000000L, active1, 0x4L);
      case 77:
         return jjMoveStringLiteralDfa8_1(active0, 0x1000000000000000L, active1, 0x200L);
      case 78:
         return jjMoveStringLiteralDfa8_1(active0, 0x88000000040000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa8_1(active0, 0x8000000000000000L, active1, 0x20100000L);
      case 80:
         // Kind 77 ends here.
         if ((active1 & 0x2000L) != 0L)
            return jjStopAtPos(7, 77);
         return jjMoveStringLiteralDfa8_1(active0, 0x18000000000L, active1, 0x4000000L);
      case 82:
         // Kind 28 is recorded; kind 27, still in the mask passed on, ends one character later.
         if ((active0 & 0x10000000L) != 0L)
         {
            jjmatchedKind = 28;
            jjmatchedPos = 7;
         }
         return jjMoveStringLiteralDfa8_1(active0, 0x45020008000000L, active1, 0x420000L);
      case 83:
         // Kind 70 ends here and replaces a recorded kind 71.
         if ((active1 & 0x40L) != 0L)
            return jjStopAtPos(7, 70);
         return jjMoveStringLiteralDfa8_1(active0, 0x20400000100800L, active1, 0x200000L);
      case 84:
         // Kind 61 ends here.
         if ((active0 & 0x2000000000000000L) != 0L)
            return jjStopAtPos(7, 61);
         return jjMoveStringLiteralDfa8_1(active0, 0x41080000000L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa8_1(active0, 0x100000000L, active1, 0L);
      case 97:
         if ((active1 & 0x20L) != 0L)
            return jjStopAtPos(7, 69);
         return jjMoveStringLiteralDfa8_1(active0, 0L, active1, 0x2L);
      case 99:
         return jjMoveStringLiteralDfa8_1(active0, 0x280020000000L, active1, 0L);
      case 100:
         if ((active1 & 0x1L) != 0L)
            return jjStopAtPos(7, 64);
         return jjMoveStringLiteralDfa8_1(active0, 0x40000000L, active1, 0x40100L);
      case 101:
         if ((active0 & 0x2000L) != 0L)
            return jjStopAtPos(7, 13);
         if ((active0 & 0x2000000000L) != 0L)
            return jjStopAtPos(7, 37);
         if ((active0 & 0x4000000000L) != 0L)
            return jjStopAtPos(7, 38);
         if ((active0 & 0x100000000000L) != 0L)
            return jjStopAtPos(7, 44);
         return jjMoveStringLiteralDfa8_1(active0, 0L, active1, 0x8L);
      case 102:
         return jjMoveStringLiteralDfa8_1(active0, 0x2000000000000L, active1, 0L);
      case 103:
         if ((active0 & 0x10000L) != 0L)
            return jjStopAtPos(7, 16);
         if ((active0 & 0x2000000L) != 0L)
            return jjStopAtPos(7, 25);
         return jjMoveStringLiteralDfa8_1(active0, 0x9000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa8_1(active0, 0x4010800000000080L, active1, 0x4c00L);
      case 108:
         return jjMoveStringLiteralDfa8_1(active0, 0xe00000000L, active1, 0x4L);
      case 109:
         return jjMoveStringLiteralDfa8_1(active0, 0x1000000000000000L, active1, 0x200L);
      case 110:
         return jjMoveStringLiteralDfa8_1(active0, 0x88000000040000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa8_1(active0, 0x8000000000000000L, active1, 0x20100000L);
      case 112:
         if ((active1 & 0x2000L) != 0L)
            return jjStopAtPos(7, 77);
         return jjMoveStringLiteralDfa8_1(active0, 0x18000000000L, active1, 0x4000000L);
      case 114:
         if ((active0 & 0x10000000L) != 0L)
         {
            jjmatchedKind = 28;
            jjmatchedPos = 7;
         }
         return jjMoveStringLiteralDfa8_1(active0, 0x45020008000000L, active1, 0x420000L);
      case 115:
         if ((active1 & 0x40L) != 0L)
            return jjStopAtPos(7, 70);
         return jjMoveStringLiteralDfa8_1(active0, 0x20400000100800L, active1, 0x200000L);
      case 116:
         if ((active0 & 0x2000000000000000L) != 0L)
            return jjStopAtPos(7, 61);
         return jjMoveStringLiteralDfa8_1(active0, 0x41080000000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa8_1(active0, 0x100000000L, active1, 0L);
      default :
         return 8;
   }
}
/**
 * Ninth character, at position 8.
 */
private static final int jjMoveStringLiteralDfa8_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 8;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 8;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa9_1(active0, 0x60040000L, active1, 0L);
      case 66:
         return jjMoveStringLiteralDfa9_1(active0, 0x10800000000000L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa9_1(active0, 0x20000008000L, active1, 0L);
      case 68:
         return jjMoveStringLiteralDfa9_1(active0, 0x8000000000000000L, active1, 0L);
      case 69:
         // Kinds 43, 45 and 60 end here; kind 60 replaces a recorded kind 59.
         if ((active0 & 0x80000000000L) != 0L)
            return jjStopAtPos(8, 43);
         if ((active0 & 0x200000000000L) != 0L)
            return jjStopAtPos(8, 45);
         if ((active0 & 0x1000000000000000L) != 0L)
            return jjStopAtPos(8, 60);
         return jjMoveStringLiteralDfa9_1(active0, 0x101000L, active1, 0x40004L);
      case 72:
         return jjMoveStringLiteralDfa9_1(active0, 0x20400000000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa9_1(active0, 0x1000000000L, active1, 0x20000L);
      case 75:
         // Kind 55, nine characters, ends here.
         if ((active0 & 0x80000000000000L) != 0L)
            return jjStopAtPos(8, 55);
         break;
      case 76:
         return jjMoveStringLiteralDfa9_1(active0, 0x800000000L, active1, 0x4000L);
      case 77:
         return jjMoveStringLiteralDfa9_1(active0, 0x400000000L, active1, 0x100002L);
      case 78:
         return jjMoveStringLiteralDfa9_1(active0, 0x80L, active1, 0x20000c00L);
      case 79:
         return jjMoveStringLiteralDfa9_1(active0, 0x2000000000000L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa9_1(active0, 0L, active1, 0x100L);
      case 82:
         // Kind 67 ends here.
         if ((active1 & 0x8L) != 0L)
            return jjStopAtPos(8, 67);
         return jjMoveStringLiteralDfa9_1(active0, 0x18000000000L, active1, 0x4400000L);
      case 83:
         // Kind 27 ends here and replaces a recorded kind 28; kind 73 also ends on this character.
         if ((active0 & 0x8000000L) != 0L)
            return jjStopAtPos(8, 27);
         if ((active1 & 0x200L) != 0L)
            return jjStopAtPos(8, 73);
         return jjMoveStringLiteralDfa9_1(active0, 0x4000040200000000L, active1, 0L);
      case 84:
         // Kind 51 ends here.
         if ((active0 & 0x8000000000000L) != 0L)
            return jjStopAtPos(8, 51);
         return jjMoveStringLiteralDfa9_1(active0, 0x45000100000000L, active1, 0x200000L);
      case 85:
         return jjMoveStringLiteralDfa9_1(active0, 0x80000800L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa9_1(active0, 0x60040000L, active1, 0L);
      case 98:
         return jjMoveStringLiteralDfa9_1(active0, 0x10800000000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa9_1(active0, 0x20000008000L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa9_1(active0, 0x8000000000000000L, active1, 0L);
      case 101:
         if ((active0 & 0x80000000000L) != 0L)
            return jjStopAtPos(8, 43);
         if ((active0 & 0x200000000000L) != 0L)
            return jjStopAtPos(8, 45);
         if ((active0 & 0x1000000000000000L) != 0L)
            return jjStopAtPos(8, 60);
         return jjMoveStringLiteralDfa9_1(active0, 0x101000L, active1, 0x40004L);
      case 104:
         return jjMoveStringLiteralDfa9_1(active0, 0x20400000000000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa9_1(active0, 0x1000000000L, active1, 0x20000L);
      case 107:
         if ((active0 & 0x80000000000000L) != 0L)
            return jjStopAtPos(8, 55);
         break;
      case 108:
         return jjMoveStringLiteralDfa9_1(active0, 0x800000000L, active1, 0x4000L);
      case 109:
         return jjMoveStringLiteralDfa9_1(active0, 0x400000000L, active1, 0x100002L);
      case 110:
         return jjMoveStringLiteralDfa9_1(active0, 0x80L, active1, 0x20000c00L);
      case 111:
         return jjMoveStringLiteralDfa9_1(active0, 0x2000000000000L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa9_1(active0, 0L, active1, 0x100L);
      case 114:
         if ((active1 & 0x8L) != 0L)
            return jjStopAtPos(8, 67);
         return jjMoveStringLiteralDfa9_1(active0, 0x18000000000L, active1, 0x4400000L);
      case 115:
         if ((active0 & 0x8000000L) != 0L)
            return jjStopAtPos(8, 27);
         if ((active1 & 0x200L) != 0L)
            return jjStopAtPos(8, 73);
         return jjMoveStringLiteralDfa9_1(active0, 0x4000040200000000L, active1, 0L);
      case 116:
         if ((active0 & 0x8000000000000L) != 0L)
            return jjStopAtPos(8, 51);
         return jjMoveStringLiteralDfa9_1(active0, 0x45000100000000L, active1, 0x200000L);
      case 117:
         return jjMoveStringLiteralDfa9_1(active0, 0x80000800L, active1, 0L);
      default :
         return 9;
   }
   return 9;
}
/**
 * Tenth character, at position 9.
 */
private static final int jjMoveStringLiteralDfa9_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 9;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 9;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa10_1(active0, 0x800008000L, active1, 0L);
      case 68:
         // Kind 36, ten characters, ends here.
         if ((active0 & 0x1000000000L) != 0L)
            return jjStopAtPos(9, 36);
         break;
      case 69:
         // Kinds 63 and 65 end here; kind 65 is the word left after kind 69 fell away.
         if ((active0 & 0x8000000000000000L) != 0L)
            return jjStopAtPos(9, 63);
         if ((active1 & 0x2L) != 0L)
            return jjStopAtPos(9, 65);
         return jjMoveStringLiteralDfa10_1(active0, 0x20400400000000L, active1, 0x520000L);
      case 70:
         return jjMoveStringLiteralDfa10_1(active0, 0x2000000000080L, active1, 0L);
      case 71:
         // Kinds 74 and 75 end here.
         if ((active1 & 0x400L) != 0L)
            return jjStopAtPos(9, 74);
         if ((active1 & 0x800L) != 0L)
            return jjStopAtPos(9, 75);
         break;
      case 72:
         return jjMoveStringLiteralDfa10_1(active0, 0x20000000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa10_1(active0, 0x18000000000L, active1, 0x4000L);
      case 75:
         return jjMoveStringLiteralDfa10_1(active0, 0x40000000000L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa10_1(active0, 0x10800020000800L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa10_1(active0, 0x200040000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa10_1(active0, 0x100000000L, active1, 0x4200000L);
      case 82:
         return jjMoveStringLiteralDfa10_1(active0, 0x80000000L, active1, 0x100L);
      case 83:
         // Kinds 12, 20 and 93 end here.
         if ((active0 & 0x1000L) != 0L)
            return jjStopAtPos(9, 12);
         if ((active0 & 0x100000L) != 0L)
            return jjStopAtPos(9, 20);
         if ((active1 & 0x20000000L) != 0L)
            return jjStopAtPos(9, 93);
         return jjMoveStringLiteralDfa10_1(active0, 0L, active1, 0x40000L);
      case 84:
         // Kind 62 ends here.
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStopAtPos(9, 62);
         return jjMoveStringLiteralDfa10_1(active0, 0x40000000L, active1, 0L);
      case 86:
         return jjMoveStringLiteralDfa10_1(active0, 0L, active1, 0x4L);
      case 89:
         return jjMoveStringLiteralDfa10_1(active0, 0x45000000000000L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa10_1(active0, 0x800008000L, active1, 0L);
      case 100:
         if ((active0 & 0x1000000000L) != 0L)
            return jjStopAtPos(9, 36);
         break;
      case 101:
         if ((active0 & 0x8000000000000000L) != 0L)
            return jjStopAtPos(9, 63);
         if ((active1 & 0x2L) != 0L)
            return jjStopAtPos(9, 65);
         return jjMoveStringLiteralDfa10_1(active0, 0x20400400000000L, active1, 0x520000L);
      case 102:
         return jjMoveStringLiteralDfa10_1(active0, 0x2000000000080L, active1, 0L);
      case 103:
         if ((active1 & 0x400L) != 0L)
            return jjStopAtPos(9, 74);
         if ((active1 & 0x800L) != 0L)
            return jjStopAtPos(9, 75);
         break;
      case 104:
         return jjMoveStringLiteralDfa10_1(active0, 0x20000000000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa10_1(active0, 0x18000000000L, active1, 0x4000L);
      case 107:
         return jjMoveStringLiteralDfa10_1(active0, 0x40000000000L, active1, 0L);
      case 108:
         return jjMoveStringLiteralDfa10_1(active0, 0x10800020000800L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa10_1(active0, 0x200040000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa10_1(active0, 0x100000000L, active1, 0x4200000L);
      case 114:
         return jjMoveStringLiteralDfa10_1(active0, 0x80000000L, active1, 0x100L);
      case 115:
         if ((active0 & 0x1000L) != 0L)
            return jjStopAtPos(9, 12);
         if ((active0 & 0x100000L) != 0L)
            return jjStopAtPos(9, 20);
         if ((active1 & 0x20000000L) != 0L)
            return jjStopAtPos(9, 93);
         return jjMoveStringLiteralDfa10_1(active0, 0L, active1, 0x40000L);
      case 116:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStopAtPos(9, 62);
         return jjMoveStringLiteralDfa10_1(active0, 0x40000000L, active1, 0L);
      case 118:
         return jjMoveStringLiteralDfa10_1(active0, 0L, active1, 0x4L);
      case 121:
         return jjMoveStringLiteralDfa10_1(active0, 0x45000000000000L, active1, 0L);
      default :
         return 10;
   }
   return 10;
}
/**
 * Eleventh character, at position 10.
 */
private static final int jjMoveStringLiteralDfa10_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 10;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 10;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa11_1(active0, 0x20200000000L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa11_1(active0, 0x18000000000L, active1, 0x40000L);
      case 68:
         return jjMoveStringLiteralDfa11_1(active0, 0x20400400000000L, active1, 0x4000000L);
      case 69:
         // Kinds 18 and 30, eleven characters each, end here.
         if ((active0 & 0x40000L) != 0L)
            return jjStopAtPos(10, 18);
         if ((active0 & 0x40000000L) != 0L)
            return jjStopAtPos(10, 30);
         return jjMoveStringLiteralDfa11_1(active0, 0x10800080000000L, active1, 0x4L);
      case 70:
         return jjMoveStringLiteralDfa11_1(active0, 0x2000000000000L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x200000L);
      case 78:
         return jjMoveStringLiteralDfa11_1(active0, 0x5000000000000L, active1, 0L);
      case 79:
         // Kind 7 ends here.
         if ((active0 & 0x80L) != 0L)
            return jjStopAtPos(10, 7);
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x100L);
      case 80:
         return jjMoveStringLiteralDfa11_1(active0, 0x40000000000000L, active1, 0L);
      case 82:
         // Kind 32 ends here.
         if ((active0 & 0x100000000L) != 0L)
            return jjStopAtPos(10, 32);
         return jjMoveStringLiteralDfa11_1(active0, 0x820008000L, active1, 0x100000L);
      case 83:
         // Kind 81 ends here.
         if ((active1 & 0x20000L) != 0L)
            return jjStopAtPos(10, 81);
         break;
      case 84:
         return jjMoveStringLiteralDfa11_1(active0, 0x800L, active1, 0x4000L);
      case 85:
         // Kind 42 ends here.
         if ((active0 & 0x40000000000L) != 0L)
            return jjStopAtPos(10, 42);
         break;
      case 86:
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x400000L);
      case 97:
         return jjMoveStringLiteralDfa11_1(active0, 0x20200000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa11_1(active0, 0x18000000000L, active1, 0x40000L);
      case 100:
         return jjMoveStringLiteralDfa11_1(active0, 0x20400400000000L, active1, 0x4000000L);
      case 101:
         if ((active0 & 0x40000L) != 0L)
            return jjStopAtPos(10, 18);
         if ((active0 & 0x40000000L) != 0L)
            return jjStopAtPos(10, 30);
         return jjMoveStringLiteralDfa11_1(active0, 0x10800080000000L, active1, 0x4L);
      case 102:
         return jjMoveStringLiteralDfa11_1(active0, 0x2000000000000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x200000L);
      case 110:
         return jjMoveStringLiteralDfa11_1(active0, 0x5000000000000L, active1, 0L);
      case 111:
         if ((active0 & 0x80L) != 0L)
            return jjStopAtPos(10, 7);
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x100L);
      case 112:
         return jjMoveStringLiteralDfa11_1(active0, 0x40000000000000L, active1, 0L);
      case 114:
         if ((active0 & 0x100000000L) != 0L)
            return jjStopAtPos(10, 32);
         return jjMoveStringLiteralDfa11_1(active0, 0x820008000L, active1, 0x100000L);
      case 115:
         if ((active1 & 0x20000L) != 0L)
            return jjStopAtPos(10, 81);
         break;
      case 116:
         return jjMoveStringLiteralDfa11_1(active0, 0x800L, active1, 0x4000L);
      case 117:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStopAtPos(10, 42);
         break;
      case 118:
         return jjMoveStringLiteralDfa11_1(active0, 0L, active1, 0x400000L);
      default :
         return 11;
   }
   return 11;
}
/**
 * Twelfth character, at position 11.
 */
private static final int jjMoveStringLiteralDfa11_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 11;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 11;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa12_1(active0, 0x30000000000000L, active1, 0L);
      case 68:
         return jjMoveStringLiteralDfa12_1(active0, 0L, active1, 0x100L);
      case 69:
         // Kinds 39 and 40, twelve characters each, end here.
         if ((active0 & 0x8000000000L) != 0L)
            return jjStopAtPos(11, 39);
         if ((active0 & 0x10000000000L) != 0L)
            return jjStopAtPos(11, 40);
         return jjMoveStringLiteralDfa12_1(active0, 0x7000020000000L, active1, 0x200000L);
      case 71:
         return jjMoveStringLiteralDfa12_1(active0, 0x800000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa12_1(active0, 0x400000000L, active1, 0x400000L);
      case 76:
         // Kind 66 ends here.
         if ((active1 & 0x4L) != 0L)
            return jjStopAtPos(11, 66);
         return jjMoveStringLiteralDfa12_1(active0, 0x200000000L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa12_1(active0, 0x20000000000L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa12_1(active0, 0xc00000000000L, active1, 0L);
      case 82:
         // Kind 31 ends here.
         if ((active0 & 0x80000000L) != 0L)
            return jjStopAtPos(11, 31);
         return jjMoveStringLiteralDfa12_1(active0, 0x40000000000000L, active1, 0x140000L);
      case 83:
         // Kind 11 ends here.
         if ((active0 & 0x800L) != 0L)
            return jjStopAtPos(11, 11);
         break;
      case 84:
         // Kind 15 ends here.
         if ((active0 & 0x8000L) != 0L)
            return jjStopAtPos(11, 15);
         break;
      case 85:
         return jjMoveStringLiteralDfa12_1(active0, 0L, active1, 0x4000000L);
      case 89:
         // Kind 78 ends here.
         if ((active1 & 0x4000L) != 0L)
            return jjStopAtPos(11, 78);
         break;
      case 99:
         return jjMoveStringLiteralDfa12_1(active0, 0x30000000000000L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa12_1(active0, 0L, active1, 0x100L);
      case 101:
         if ((active0 & 0x8000000000L) != 0L)
            return jjStopAtPos(11, 39);
         if ((active0 & 0x10000000000L) != 0L)
            return jjStopAtPos(11, 40);
         return jjMoveStringLiteralDfa12_1(active0, 0x7000020000000L, active1, 0x200000L);
      case 103:
         return jjMoveStringLiteralDfa12_1(active0, 0x800000000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa12_1(active0, 0x400000000L, active1, 0x400000L);
      case 108:
         if ((active1 & 0x4L) != 0L)
            return jjStopAtPos(11, 66);
         return jjMoveStringLiteralDfa12_1(active0, 0x200000000L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa12_1(active0, 0x20000000000L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa12_1(active0, 0xc00000000000L, active1, 0L);
      case 114:
         if ((active0 & 0x80000000L) != 0L)
            return jjStopAtPos(11, 31);
         return jjMoveStringLiteralDfa12_1(active0, 0x40000000000000L, active1, 0x140000L);
      case 115:
         if ((active0 & 0x800L) != 0L)
            return jjStopAtPos(11, 11);
         break;
      case 116:
         if ((active0 & 0x8000L) != 0L)
            return jjStopAtPos(11, 15);
         break;
      case 117:
         return jjMoveStringLiteralDfa12_1(active0, 0L, active1, 0x4000000L);
      case 121:
         if ((active1 & 0x4000L) != 0L)
            return jjStopAtPos(11, 78);
         break;
      default :
         return 12;
   }
   return 12;
}
/**
 * Thirteenth character, at position 12.
 */
private static final int jjMoveStringLiteralDfa12_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 12;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 12;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x100000L);
      case 67:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x4000000L);
      case 69:
         // Kind 35, thirteen characters, ends here.
         if ((active0 & 0x800000000L) != 0L)
            return jjStopAtPos(12, 35);
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x400000L);
      case 73:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x40000L);
      case 76:
         // Kind 33 ends here.
         if ((active0 & 0x200000000L) != 0L)
            return jjStopAtPos(12, 33);
         return jjMoveStringLiteralDfa13_1(active0, 0x20000000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa13_1(active0, 0x70000000000000L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa13_1(active0, 0x2c00000000000L, active1, 0x200000L);
      case 84:
         // Kind 41 ends here.
         if ((active0 & 0x20000000000L) != 0L)
            return jjStopAtPos(12, 41);
         break;
      case 85:
         return jjMoveStringLiteralDfa13_1(active0, 0x400000000L, active1, 0x100L);
      case 87:
         return jjMoveStringLiteralDfa13_1(active0, 0x5000000000000L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x100000L);
      case 99:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x4000000L);
      case 101:
         if ((active0 & 0x800000000L) != 0L)
            return jjStopAtPos(12, 35);
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x400000L);
      case 105:
         return jjMoveStringLiteralDfa13_1(active0, 0L, active1, 0x40000L);
      case 108:
         if ((active0 & 0x200000000L) != 0L)
            return jjStopAtPos(12, 33);
         return jjMoveStringLiteralDfa13_1(active0, 0x20000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa13_1(active0, 0x70000000000000L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa13_1(active0, 0x2c00000000000L, active1, 0x200000L);
      case 116:
         if ((active0 & 0x20000000000L) != 0L)
            return jjStopAtPos(12, 41);
         break;
      case 117:
         return jjMoveStringLiteralDfa13_1(active0, 0x400000000L, active1, 0x100L);
      case 119:
         return jjMoveStringLiteralDfa13_1(active0, 0x5000000000000L, active1, 0L);
      default :
         return 13;
   }
   return 13;
}
/**
 * Fourteenth character, at position 13.
 */
private static final int jjMoveStringLiteralDfa13_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 13;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 13;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa14_1(active0, 0x4000000000000L, active1, 0x100L);
      case 68:
         return jjMoveStringLiteralDfa14_1(active0, 0x40000000000000L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa14_1(active0, 0x20000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa14_1(active0, 0x2c00000000000L, active1, 0L);
      case 77:
         // Kind 34, fourteen characters, ends here.
         if ((active0 & 0x400000000L) != 0L)
            return jjStopAtPos(13, 34);
         break;
      case 80:
         return jjMoveStringLiteralDfa14_1(active0, 0x1000000000000L, active1, 0x40000L);
      case 82:
         return jjMoveStringLiteralDfa14_1(active0, 0L, active1, 0x200000L);
      case 84:
         return jjMoveStringLiteralDfa14_1(active0, 0L, active1, 0x4100000L);
      case 85:
         return jjMoveStringLiteralDfa14_1(active0, 0x30000000000000L, active1, 0L);
      case 87:
         // Kind 86 ends here, one of the words a recorded kind 71 could grow into.
         if ((active1 & 0x400000L) != 0L)
            return jjStopAtPos(13, 86);
         break;
      case 99:
         return jjMoveStringLiteralDfa14_1(active0, 0x4000000000000L, active1, 0x100L);
      case 100:
         return jjMoveStringLiteralDfa14_1(active0, 0x40000000000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa14_1(active0, 0x20000000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa14_1(active0, 0x2c00000000000L, active1, 0L);
      case 109:
         if ((active0 & 0x400000000L) != 0L)
            return jjStopAtPos(13, 34);
         break;
      case 112:
         return jjMoveStringLiteralDfa14_1(active0, 0x1000000000000L, active1, 0x40000L);
      case 114:
         return jjMoveStringLiteralDfa14_1(active0, 0L, active1, 0x200000L);
      case 116:
         return jjMoveStringLiteralDfa14_1(active0, 0L, active1, 0x4100000L);
      case 117:
         return jjMoveStringLiteralDfa14_1(active0, 0x30000000000000L, active1, 0L);
      case 119:
         if ((active1 & 0x400000L) != 0L)
            return jjStopAtPos(13, 86);
         break;
      default :
         return 14;
   }
   return 14;
}
/**
 * Fifteenth character, at position 14.
 */
private static final int jjMoveStringLiteralDfa14_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 14;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 14;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa15_1(active0, 0x20000000L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa15_1(active0, 0xc00000000000L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x200000L);
      case 73:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x100000L);
      case 78:
         return jjMoveStringLiteralDfa15_1(active0, 0x32000000000000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa15_1(active0, 0x4000000000000L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa15_1(active0, 0x1000000000000L, active1, 0L);
      case 83:
         // Kind 90, fifteen characters, ends here.
         if ((active1 & 0x4000000L) != 0L)
            return jjStopAtPos(14, 90);
         break;
      case 84:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x40100L);
      case 85:
         return jjMoveStringLiteralDfa15_1(active0, 0x40000000000000L, active1, 0L);
      case 97:
         return jjMoveStringLiteralDfa15_1(active0, 0x20000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa15_1(active0, 0xc00000000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x200000L);
      case 105:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x100000L);
      case 110:
         return jjMoveStringLiteralDfa15_1(active0, 0x32000000000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa15_1(active0, 0x4000000000000L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa15_1(active0, 0x1000000000000L, active1, 0L);
      case 115:
         if ((active1 & 0x4000000L) != 0L)
            return jjStopAtPos(14, 90);
         break;
      case 116:
         return jjMoveStringLiteralDfa15_1(active0, 0L, active1, 0x40100L);
      case 117:
         return jjMoveStringLiteralDfa15_1(active0, 0x40000000000000L, active1, 0L);
      default :
         return 15;
   }
   return 15;
}
/**
 * Sixteenth character, at position 15.
 */
private static final int jjMoveStringLiteralDfa15_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 15;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 15;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa16_1(active0, 0x40000000000000L, active1, 0L);
      case 69:
         // Kinds 46 and 47, sixteen characters each, end here.
         if ((active0 & 0x400000000000L) != 0L)
            return jjStopAtPos(15, 46);
         if ((active0 & 0x800000000000L) != 0L)
            return jjStopAtPos(15, 47);
         break;
      case 71:
         return jjMoveStringLiteralDfa16_1(active0, 0x2000000000000L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa16_1(active0, 0x1000000000000L, active1, 0x40000L);
      case 78:
         return jjMoveStringLiteralDfa16_1(active0, 0L, active1, 0x100000L);
      case 83:
         // Kind 72 ends here and replaces a recorded kind 71.
         if ((active1 & 0x100L) != 0L)
            return jjStopAtPos(15, 72);
         return jjMoveStringLiteralDfa16_1(active0, 0x20000000L, active1, 0L);
      case 84:
         // Kinds 52 and 53 end here.
         if ((active0 & 0x10000000000000L) != 0L)
            return jjStopAtPos(15, 52);
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStopAtPos(15, 53);
         break;
      case 85:
         return jjMoveStringLiteralDfa16_1(active0, 0x4000000000000L, active1, 0L);
      case 86:
         return jjMoveStringLiteralDfa16_1(active0, 0L, active1, 0x200000L);
      case 99:
         return jjMoveStringLiteralDfa16_1(active0, 0x40000000000000L, active1, 0L);
      case 101:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStopAtPos(15, 46);
         if ((active0 & 0x800000000000L) != 0L)
            return jjStopAtPos(15, 47);
         break;
      case 103:
         return jjMoveStringLiteralDfa16_1(active0, 0x2000000000000L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa16_1(active0, 0x1000000000000L, active1, 0x40000L);
      case 110:
         return jjMoveStringLiteralDfa16_1(active0, 0L, active1, 0x100000L);
      case 115:
         if ((active1 & 0x100L) != 0L)
            return jjStopAtPos(15, 72);
         return jjMoveStringLiteralDfa16_1(active0, 0x20000000L, active1, 0L);
      case 116:
         if ((active0 & 0x10000000000000L) != 0L)
            return jjStopAtPos(15, 52);
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStopAtPos(15, 53);
         break;
      case 117:
         return jjMoveStringLiteralDfa16_1(active0, 0x4000000000000L, active1, 0L);
      case 118:
         return jjMoveStringLiteralDfa16_1(active0, 0L, active1, 0x200000L);
      default :
         return 16;
   }
   return 16;
}
/**
 * Seventeenth character, at position 16.
 */
private static final int jjMoveStringLiteralDfa16_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 16;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 16;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa17_1(active0, 0x1000000000000L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa17_1(active0, 0x20000000L, active1, 0L);
      case 71:
         // Kind 84 ends here.
         if ((active1 & 0x100000L) != 0L)
            return jjStopAtPos(16, 84);
         break;
      case 73:
         return jjMoveStringLiteralDfa17_1(active0, 0L, active1, 0x200000L);
      case 78:
         return jjMoveStringLiteralDfa17_1(active0, 0x4000000000000L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa17_1(active0, 0L, active1, 0x40000L);
      case 83:
         // Kind 49 ends here.
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStopAtPos(16, 49);
         break;
      case 84:
         return jjMoveStringLiteralDfa17_1(active0, 0x40000000000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa17_1(active0, 0x1000000000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa17_1(active0, 0x20000000L, active1, 0L);
      case 103:
         if ((active1 & 0x100000L) != 0L)
            return jjStopAtPos(16, 84);
         break;
      case 105:
         return jjMoveStringLiteralDfa17_1(active0, 0L, active1, 0x200000L);
      case 110:
         return jjMoveStringLiteralDfa17_1(active0, 0x4000000000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa17_1(active0, 0L, active1, 0x40000L);
      case 115:
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStopAtPos(16, 49);
         break;
      case 116:
         return jjMoveStringLiteralDfa17_1(active0, 0x40000000000000L, active1, 0L);
      default :
         return 17;
   }
   return 17;
}
/**
 * Eighteenth character, at position 17.
 */
private static final int jjMoveStringLiteralDfa17_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 17;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 17;
   }
   switch(curChar)
   {
      case 68:
         return jjMoveStringLiteralDfa18_1(active0, 0x40000020000000L, active1, 0L);
      case 69:
         // Kind 48 ends here.
         if ((active0 & 0x1000000000000L) != 0L)
            return jjStopAtPos(17, 48);
         return jjMoveStringLiteralDfa18_1(active0, 0L, active1, 0x200000L);
      case 78:
         // Kind 82 ends here.
         if ((active1 & 0x40000L) != 0L)
            return jjStopAtPos(17, 82);
         break;
      case 84:
         // Kind 50 ends here.
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStopAtPos(17, 50);
         break;
      case 100:
         return jjMoveStringLiteralDfa18_1(active0, 0x40000020000000L, active1, 0L);
      case 101:
         if ((active0 & 0x1000000000000L) != 0L)
            return jjStopAtPos(17, 48);
         return jjMoveStringLiteralDfa18_1(active0, 0L, active1, 0x200000L);
      case 110:
         if ((active1 & 0x40000L) != 0L)
            return jjStopAtPos(17, 82);
         break;
      case 116:
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStopAtPos(17, 50);
         break;
      default :
         return 18;
   }
   return 18;
}
/**
 * Nineteenth character, at position 18. Only kinds 29, 54 and 85 can still be candidates, and none
 * of them ends here.
 */
private static final int jjMoveStringLiteralDfa18_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 18;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 18;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa19_1(active0, 0x20000000L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa19_1(active0, 0x40000000000000L, active1, 0L);
      case 87:
         return jjMoveStringLiteralDfa19_1(active0, 0L, active1, 0x200000L);
      case 97:
         return jjMoveStringLiteralDfa19_1(active0, 0x20000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa19_1(active0, 0x40000000000000L, active1, 0L);
      case 119:
         return jjMoveStringLiteralDfa19_1(active0, 0L, active1, 0x200000L);
      default :
         return 19;
   }
}
/**
 * Twentieth character, at position 19.
 */
private static final int jjMoveStringLiteralDfa19_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 19;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 19;
   }
   switch(curChar)
   {
      case 83:
         // Kind 85, twenty characters, ends here.
         if ((active1 & 0x200000L) != 0L)
            return jjStopAtPos(19, 85);
         break;
      case 84:
         return jjMoveStringLiteralDfa20_1(active0, 0x40000020000000L, active1, 0L);
      case 115:
         if ((active1 & 0x200000L) != 0L)
            return jjStopAtPos(19, 85);
         break;
      case 116:
         return jjMoveStringLiteralDfa20_1(active0, 0x40000020000000L, active1, 0L);
      default :
         return 20;
   }
   return 20;
}
/**
 * Position 20; past this point only kind 54 can continue.
 */
private static final int jjMoveStringLiteralDfa20_1(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return 20;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 20;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa21_1(active0, 0x40000000000000L);
      case 69:
         // Kind 29, twenty-one characters, ends here.
         if ((active0 & 0x20000000L) != 0L)
            return jjStopAtPos(20, 29);
         break;
      case 97:
         return jjMoveStringLiteralDfa21_1(active0, 0x40000000000000L);
      case 101:
         if ((active0 & 0x20000000L) != 0L)
            return jjStopAtPos(20, 29);
         break;
      default :
         return 21;
   }
   return 21;
}
/**
 * Only kind 54 remains, so this step and the next two carry a single mask.
 */
private static final int jjMoveStringLiteralDfa21_1(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return 21;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 21;
   }
   switch(curChar)
   {
      case 73:
         return jjMoveStringLiteralDfa22_1(active0, 0x40000000000000L);
      case 105:
         return jjMoveStringLiteralDfa22_1(active0, 0x40000000000000L);
      default :
         return 22;
   }
}
private static final int jjMoveStringLiteralDfa22_1(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return 22;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 22;
   }
   switch(curChar)
   {
      case 76:
         return jjMoveStringLiteralDfa23_1(active0, 0x40000000000000L);
      case 108:
         return jjMoveStringLiteralDfa23_1(active0, 0x40000000000000L);
      default :
         return 23;
   }
}
/**
 * Last step, at position 23.
 */
private static final int jjMoveStringLiteralDfa23_1(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return 23;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return 23;
   }
   switch(curChar)
   {
      case 83:
         // Kind 54 ends here; at 24 characters it is the longest word TAG accepts.
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStopAtPos(23, 54);
         break;
      case 115:
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStopAtPos(23, 54);
         break;
      default :
         // Any other character: 24 characters have been read and nothing is recorded.
         return 24;
   }
   return 24;
}
/**
 * Successor lists used by jjAddStates and jjCheckNAddStates through index ranges. For DEFAULT,
 * entries 0 and 1 give states 3 and 6, entries 2 and 3 give 4 and 5, and entries 4 and 5 give 7
 * and 8. For ATTRVAL, entries 6 and 7 give states 2 and 3, and entries 8 and 9 give 5 and 6.
 */
static final int[] jjnextStates = {
   3, 6, 4, 5, 7, 8, 2, 3, 5, 6, 
};
/**
 * Tests a character from 128 up. A high byte of 0 means 128 to 255 and is looked up in jjbitVec2
 * by the low byte; any other high byte is looked up in jjbitVec0 by the high byte itself. Example:
 * code 0xE9 has high byte 0, so i2 is 0xE9 >> 6 = 3 and l2 is bit 0xE9 & 63 = 41 of jjbitVec2[3].
 */
private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec2[i2] & l2) != 0L);
      default : 
         if ((jjbitVec0[i1] & l1) != 0L)
            return true;
         return false;
   }
}
/**
 * Fixed image per kind, used by jjFillToken; a null entry means the image is copied from the
 * input. Only '<', '</', '>', '/>' and '=' have fixed images besides entry 0, so TAG words keep
 * the spelling and letter case found in the input.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, null, "<", "</", null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, ">", "/>", 
"=", null, null, null, null, null, null, null, null, null, };
/**
 * Names indexed by lexical state number, the value kept in curLexState and accepted by SwitchTo.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
   "TAG", 
   "ATTLIST", 
   "ATTRVAL", 
   "ATTCOMM", 
};
/**
 * Lexical state entered after each kind, -1 for no change. Kinds 4 and 5 enter TAG, every TAG word
 * (7 to 93) enters ATTLIST, 95 enters ATTCOMM, 96 and 97 return to DEFAULT, 98 enters ATTRVAL, and
 * 104 and 107 return to ATTLIST.
 */
public static final int[] jjnewLexState = {
   -1, -1, -1, -1, 1, 1, -1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
   2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
   2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
   2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
   2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
   2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, -1, 4, 
   0, 0, 3, -1, -1, -1, -1, -1, 2, -1, -1, 2, };
/**
 * Bit k of word k >> 6 is set when kind k is returned to the caller. The set bits are kinds 0, 4
 * to 93, 96 to 98, 102 and 104; getNextToken silently drops every other matched kind.
 */
static final long[] jjtoToken = {
   0xfffffffffffffff1L, 0x1473fffffffL, 
};
/**
 * Kinds listed as skipped: 1 to 3 in DEFAULT, 94 and 95 in ATTLIST, 103 in ATTRVAL, and 105 to 107
 * in ATTCOMM. getNextToken itself tests only jjtoToken.
 */
static final long[] jjtoSkip = {
   0xeL, 0xe80c0000000L, 
};
/**
 * Set by the constructor or by ReInit. The constructor throws if it is already set, which limits
 * the lexer to one instance.
 */
protected static JavaCharStream input_stream;
/**
 * One round mark per NFA state; 9 covers the largest matcher, DEFAULT.
 */
private static final int[] jjrounds = new int[9];
/**
 * Two halves, for the current and the next state set. A matcher with N states uses bases 0 and N,
 * which fits because N is at most 9.
 */
private static final int[] jjstateSet = new int[2 * 9];
/**
 * Last character read, shared between getNextToken and every matcher. Each matcher reads ahead
 * into it, and the backup in getNextToken returns the excess to the stream.
 */
protected static char curChar;
/**
 * Stores the stream for all the static methods. A second construction without ReInit throws
 * TokenMgrError with STATIC_LEXER_ERROR.
 */
public AmazonParserTokenManager(JavaCharStream stream){
   if (input_stream != null)
      throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
   input_stream = stream;
}
/**
 * Stores the stream, then starts in lexState once SwitchTo has checked that it lies between 0 and
 * 4.
 */
public AmazonParserTokenManager(JavaCharStream stream, int lexState){
   this(stream);
   SwitchTo(lexState);
}
/**
 * Reuses the lexer for a new stream. The lexical state returns to defaultLexState and the round
 * counters restart, so jjrounds marks left from the old stream cannot hide states.
 */
public static void ReInit(JavaCharStream stream)
{
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Starts jjround at Integer.MIN_VALUE + 1 and every mark at Integer.MIN_VALUE. jjround is
 * incremented before use, so no mark equals a live round until the next reset.
 */
private static final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 9; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
/**
 * ReInit followed by a checked switch to lexState.
 */
public static void ReInit(JavaCharStream stream, int lexState)
{
   ReInit( stream);
   SwitchTo(lexState);
}
/**
 * Only 0 to 4, the indices of lexStateNames, are accepted; anything else throws, and curLexState
 * keeps its value.
 */
public static void SwitchTo(int lexState)
{
   if (lexState >= 5 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds a token of kind jjmatchedKind from the stream's current token bounds. It must therefore
 * run after getNextToken has backed the stream up to the end of the match.
 */
protected static Token jjFillToken()
{
   Token t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   String im = jjstrLiteralImages[jjmatchedKind];
   // A fixed literal image wins; otherwise GetImage returns the text from BeginToken to the
   // current position.
   t.image = (im == null) ? input_stream.GetImage() : im;
   t.beginLine = input_stream.getBeginLine();
   t.beginColumn = input_stream.getBeginColumn();
   t.endLine = input_stream.getEndLine();
   t.endColumn = input_stream.getEndColumn();
   return t;
}

/**
 * Selects the matcher in getNextToken; it is changed by jjnewLexState after a match, by SwitchTo
 * and by ReInit.
 */
static int curLexState = 0;
static int defaultLexState = 0;
/**
 * Write index into jjstateSet for the next state set during an NFA scan.
 */
static int jjnewStateCnt;
/**
 * Round number that jjCheckNAdd compares with jjrounds; it increases once per character an NFA
 * reads.
 */
static int jjround;
/**
 * Index, counted from the token start, of the last character of the best match so far.
 */
static int jjmatchedPos;
/**
 * Kind of that match; 0x7fffffff means no match yet.
 */
static int jjmatchedKind;

/**
 * Returns the next token whose kind jjtoToken marks, looping over skipped matches. The lexical
 * state carries over between calls, so each token depends on what came before it.
 */
public static Token getNextToken() 
{
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks where the new token starts and yields its first character; an IOException
      // from it means the input is used up.
      curChar = input_stream.BeginToken();
   }     
   catch(java.io.IOException e)
   {        
      // End of input is reported as kind 0, with its image from entry 0 of jjstrLiteralImages and
      // the stream's current positions.
      jjmatchedKind = 0;
      matchedToken = jjFillToken();       
      return matchedToken;
   }
   // Each case clears the match to none at position 0 and runs the entry matcher for the state;
   // curPos receives the number of characters read.
   switch(curLexState)
   {
     case 0:
       jjmatchedKind = 0x7fffffff;
       jjmatchedPos = 0;
       curPos = jjMoveStringLiteralDfa0_0();
       break;
     case 1:
       jjmatchedKind = 0x7fffffff;
       jjmatchedPos = 0;
       curPos = jjMoveStringLiteralDfa0_1();
       break;
     case 2:
       jjmatchedKind = 0x7fffffff;
       jjmatchedPos = 0;
       curPos = jjMoveStringLiteralDfa0_2();
       break;
     case 3:
       jjmatchedKind = 0x7fffffff;
       jjmatchedPos = 0;
       curPos = jjMoveStringLiteralDfa0_3();
       break;
     case 4:
       jjmatchedKind = 0x7fffffff;
       jjmatchedPos = 0;
       curPos = jjMoveStringLiteralDfa0_4();
       break;
   }
     if (jjmatchedKind != 0x7fffffff)
     {
        // Read-ahead past the match goes back to the stream. Trace: DEFAULT on '  <' reads 3
        // characters while jjmatchedPos is 1, so backup(1) returns the '<' for the next token.
        if (jjmatchedPos + 1 < curPos)
           input_stream.backup(curPos - jjmatchedPos - 1);
        if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
        {
           matchedToken = jjFillToken();       
       // The state switch happens before returning, so the next call already uses the matcher for
       // the state this token leads into.
       if (jjnewLexState[jjmatchedKind] != -1)
         curLexState = jjnewLexState[jjmatchedKind];
           return matchedToken;
        }
        else
        {
         // Skipped kinds still change state: '--' in ATTLIST enters ATTCOMM without yielding a
         // token.
         if (jjnewLexState[jjmatchedKind] != -1)
           curLexState = jjnewLexState[jjmatchedKind];
      continue EOFLoop;
        }
     }
     // No kind matched, so the error report starts from the end of what was read.
     int error_line = input_stream.getEndLine();
     int error_column = input_stream.getEndColumn();
     String error_after = null;
     boolean EOFSeen = false;
     // Reads one character ahead to tell a failure at end of input from one before it; when the
     // read succeeds, it is undone at once.
     try { input_stream.readChar(); input_stream.backup(1); }
     catch (java.io.IOException e1) {
        EOFSeen = true;
        // At end of input, the error column moves one past curChar, or to column 0 of the next
        // line when curChar was a line break. error_after holds the text read, or nothing when at
        // most one character was read.
        error_after = curPos <= 1 ? "" : input_stream.GetImage();
        if (curChar == '\n' || curChar == '\r') {
           error_line++;
           error_column = 0;
        }
        else
           error_column++;
     }
     if (!EOFSeen) {
        // Before end of input, step back over curChar so that GetImage stops just before the
        // character that matched nothing.
        input_stream.backup(1);
        error_after = curPos <= 1 ? "" : input_stream.GetImage();
     }
     // The error carries whether the end was hit, the lexical state, the position, the preceding
     // text and the offending character.
     throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
