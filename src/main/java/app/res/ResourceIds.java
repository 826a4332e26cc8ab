package app.res;

/**
 * Holds only static members: int constants and int arrays that callers reach through the class
 * name. Because the class is abstract it cannot be created with new, and it has no instance fields
 * or methods, so there is no per-object state. Every reader shares the same values and the same
 * array objects. Nothing in this class ties an index constant to any particular array, so code
 * that pairs them has to supply that link itself.
 */
public abstract class ResourceIds
{
    /**
     * Each attrIndex field is a constant variable: it is static, final, of type int and set from a
     * literal. Java therefore copies its value into any class that reads it when that class is
     * compiled. A changed number here does not reach readers that were already compiled until they
     * are rebuilt as well. Across all 270 attrIndex fields, the values lie between 0 and 64
     * inclusive.
     */
    public static final int attrIndex001 = 7;
    /**
     * This field holds 25, and later fields carry 26, 27, 28 and 29 (attrIndex007, 012, 017 and
     * 022). The list is therefore several counting runs woven together, each climbing by one as
     * the field numbers rise. Reading the fields in name order gives no sorted sequence of values.
     */
    public static final int attrIndex002 = 25;
    public static final int attrIndex003 = 20;
    public static final int attrIndex004 = 8;
    public static final int attrIndex005 = 11;
    /**
     * This holds 8, the same value as attrIndex004 two lines up. Equal values are common here;
     * attrIndex008, 011 and 014 are all 0. Because these are constants, two fields with equal
     * values cannot both be case labels in one switch, since the language rejects duplicate case
     * labels. A value read back at run time also cannot tell which field it came from.
     */
    public static final int attrIndex006 = 8;
    public static final int attrIndex007 = 26;
    /**
     * Zero is the smallest value these fields hold. As an array position it is valid for every
     * nonempty int array. It is not valid for attrIdsA004, which has no elements, so reading
     * position 0 there throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex008 = 0;
    public static final int attrIndex009 = 9;
    public static final int attrIndex010 = 12;
    public static final int attrIndex011 = 0;
    public static final int attrIndex012 = 27;
    public static final int attrIndex013 = 1;
    public static final int attrIndex014 = 0;
    public static final int attrIndex015 = 13;
    public static final int attrIndex016 = 1;
    public static final int attrIndex017 = 28;
    public static final int attrIndex018 = 1;
    public static final int attrIndex019 = 14;
    public static final int attrIndex020 = 2;
    public static final int attrIndex021 = 0;
    public static final int attrIndex022 = 29;
    public static final int attrIndex023 = 2;
    public static final int attrIndex024 = 15;
    public static final int attrIndex025 = 1;
    public static final int attrIndex026 = 30;
    public static final int attrIndex027 = 16;
    public static final int attrIndex028 = 31;
    public static final int attrIndex029 = 0;
    public static final int attrIndex030 = 1;
    public static final int attrIndex031 = 0;
    public static final int attrIndex032 = 17;
    public static final int attrIndex033 = 0;
    public static final int attrIndex034 = 32;
    public static final int attrIndex035 = 1;
    public static final int attrIndex036 = 2;
    public static final int attrIndex037 = 0;
    public static final int attrIndex038 = 1;
    public static final int attrIndex039 = 18;
    public static final int attrIndex040 = 1;
    public static final int attrIndex041 = 33;
    public static final int attrIndex042 = 2;
    public static final int attrIndex043 = 3;
    public static final int attrIndex044 = 1;
    public static final int attrIndex045 = 2;
    public static final int attrIndex046 = 19;
    public static final int attrIndex047 = 2;
    public static final int attrIndex048 = 34;
    public static final int attrIndex049 = 4;
    public static final int attrIndex050 = 2;
    public static final int attrIndex051 = 3;
    public static final int attrIndex052 = 20;
    public static final int attrIndex053 = 3;
    public static final int attrIndex054 = 35;
    /**
     * The value drops from 35 in attrIndex054 to 6 here, so neighbouring fields cannot be assumed
     * to hold nearby numbers. A loop that walks these names and expects growing values would go
     * wrong at this point.
     */
    public static final int attrIndex055 = 6;
    public static final int attrIndex056 = 3;
    public static final int attrIndex057 = 4;
    public static final int attrIndex058 = 21;
    public static final int attrIndex059 = 4;
    public static final int attrIndex060 = 36;
    public static final int attrIndex061 = 7;
    public static final int attrIndex062 = 4;
    public static final int attrIndex063 = 5;
    public static final int attrIndex064 = 22;
    public static final int attrIndex065 = 5;
    public static final int attrIndex066 = 37;
    public static final int attrIndex067 = 8;
    public static final int attrIndex068 = 6;
    public static final int attrIndex069 = 23;
    public static final int attrIndex070 = 6;
    /**
     * When one of these values is used as an array position, it must be smaller than that array's
     * length. For 39, attrIdsA018 with 127 elements is long enough. attrIdsA001 holds only 29
     * elements, so attrIdsA001[39] throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex071 = 39;
    public static final int attrIndex072 = 9;
    public static final int attrIndex073 = 0;
    public static final int attrIndex074 = 7;
    public static final int attrIndex075 = 24;
    public static final int attrIndex076 = 7;
    public static final int attrIndex077 = 40;
    public static final int attrIndex078 = 1;
    public static final int attrIndex079 = 25;
    public static final int attrIndex080 = 8;
    public static final int attrIndex081 = 41;
    public static final int attrIndex082 = 0;
    public static final int attrIndex083 = 2;
    public static final int attrIndex084 = 26;
    public static final int attrIndex085 = 9;
    public static final int attrIndex086 = 1;
    public static final int attrIndex087 = 3;
    public static final int attrIndex088 = 27;
    public static final int attrIndex089 = 10;
    public static final int attrIndex090 = 0;
    public static final int attrIndex091 = 2;
    public static final int attrIndex092 = 4;
    public static final int attrIndex093 = 28;
    public static final int attrIndex094 = 11;
    public static final int attrIndex095 = 1;
    public static final int attrIndex096 = 3;
    public static final int attrIndex097 = 5;
    public static final int attrIndex098 = 29;
    public static final int attrIndex099 = 12;
    public static final int attrIndex100 = 2;
    public static final int attrIndex101 = 4;
    public static final int attrIndex102 = 6;
    public static final int attrIndex103 = 30;
    public static final int attrIndex104 = 13;
    public static final int attrIndex105 = 3;
    public static final int attrIndex106 = 5;
    public static final int attrIndex107 = 7;
    public static final int attrIndex108 = 31;
    public static final int attrIndex109 = 14;
    public static final int attrIndex110 = 4;
    public static final int attrIndex111 = 6;
    public static final int attrIndex112 = 8;
    public static final int attrIndex113 = 0;
    public static final int attrIndex114 = 32;
    public static final int attrIndex115 = 15;
    public static final int attrIndex116 = 5;
    public static final int attrIndex117 = 0;
    public static final int attrIndex118 = 7;
    public static final int attrIndex119 = 9;
    public static final int attrIndex120 = 33;
    public static final int attrIndex121 = 16;
    public static final int attrIndex122 = 6;
    public static final int attrIndex123 = 1;
    public static final int attrIndex124 = 8;
    public static final int attrIndex125 = 10;
    public static final int attrIndex126 = 34;
    public static final int attrIndex127 = 17;
    public static final int attrIndex128 = 9;
    public static final int attrIndex129 = 11;
    public static final int attrIndex130 = 35;
    public static final int attrIndex131 = 12;
    public static final int attrIndex132 = 0;
    public static final int attrIndex133 = 36;
    public static final int attrIndex134 = 0;
    /**
     * attrIndex134, 135 and 141 nearby are all 0 as well. Any code keyed on these constants, such
     * as a map from value to name, keeps only one entry for 0 unless it allows duplicates.
     */
    public static final int attrIndex135 = 0;
    public static final int attrIndex136 = 13;
    public static final int attrIndex137 = 1;
    public static final int attrIndex138 = 37;
    public static final int attrIndex139 = 1;
    public static final int attrIndex140 = 1;
    public static final int attrIndex141 = 0;
    public static final int attrIndex142 = 2;
    public static final int attrIndex143 = 38;
    public static final int attrIndex144 = 0;
    public static final int attrIndex145 = 2;
    public static final int attrIndex146 = 1;
    public static final int attrIndex147 = 3;
    public static final int attrIndex148 = 39;
    public static final int attrIndex149 = 1;
    public static final int attrIndex150 = 0;
    public static final int attrIndex151 = 3;
    public static final int attrIndex152 = 4;
    public static final int attrIndex153 = 40;
    public static final int attrIndex154 = 3;
    public static final int attrIndex155 = 1;
    public static final int attrIndex156 = 5;
    public static final int attrIndex157 = 41;
    public static final int attrIndex158 = 4;
    public static final int attrIndex159 = 2;
    public static final int attrIndex160 = 0;
    public static final int attrIndex161 = 6;
    public static final int attrIndex162 = 42;
    public static final int attrIndex163 = 5;
    public static final int attrIndex164 = 0;
    public static final int attrIndex165 = 1;
    public static final int attrIndex166 = 7;
    public static final int attrIndex167 = 43;
    public static final int attrIndex168 = 6;
    public static final int attrIndex169 = 8;
    public static final int attrIndex170 = 44;
    public static final int attrIndex171 = 7;
    public static final int attrIndex172 = 0;
    public static final int attrIndex173 = 0;
    public static final int attrIndex174 = 9;
    public static final int attrIndex175 = 45;
    public static final int attrIndex176 = 8;
    public static final int attrIndex177 = 1;
    public static final int attrIndex178 = 1;
    public static final int attrIndex179 = 0;
    public static final int attrIndex180 = 10;
    public static final int attrIndex181 = 46;
    public static final int attrIndex182 = 9;
    public static final int attrIndex183 = 2;
    public static final int attrIndex184 = 12;
    public static final int attrIndex185 = 47;
    public static final int attrIndex186 = 10;
    public static final int attrIndex187 = 3;
    public static final int attrIndex188 = 0;
    public static final int attrIndex189 = 14;
    public static final int attrIndex190 = 48;
    public static final int attrIndex191 = 11;
    public static final int attrIndex192 = 4;
    public static final int attrIndex193 = 1;
    public static final int attrIndex194 = 49;
    public static final int attrIndex195 = 12;
    public static final int attrIndex196 = 5;
    public static final int attrIndex197 = 2;
    public static final int attrIndex198 = 0;
    public static final int attrIndex199 = 50;
    public static final int attrIndex200 = 13;
    public static final int attrIndex201 = 6;
    public static final int attrIndex202 = 51;
    public static final int attrIndex203 = 14;
    public static final int attrIndex204 = 7;
    public static final int attrIndex205 = 0;
    public static final int attrIndex206 = 0;
    /**
     * The index values and the array elements lie far apart in size. Every index here is at most
     * 64, while every element of every array is at least 16842752. A number mistakenly passed from
     * one group to the other will therefore not match anything in the other group.
     */
    public static final int attrIndex207 = 0;
    public static final int attrIndex208 = 52;
    public static final int attrIndex209 = 15;
    public static final int attrIndex210 = 8;
    public static final int attrIndex211 = 1;
    public static final int attrIndex212 = 1;
    public static final int attrIndex213 = 53;
    public static final int attrIndex214 = 16;
    public static final int attrIndex215 = 9;
    public static final int attrIndex216 = 2;
    public static final int attrIndex217 = 2;
    public static final int attrIndex218 = 54;
    public static final int attrIndex219 = 17;
    public static final int attrIndex220 = 10;
    public static final int attrIndex221 = 0;
    public static final int attrIndex222 = 3;
    public static final int attrIndex223 = 57;
    public static final int attrIndex224 = 18;
    public static final int attrIndex225 = 11;
    public static final int attrIndex226 = 1;
    public static final int attrIndex227 = 4;
    public static final int attrIndex228 = 58;
    public static final int attrIndex229 = 1;
    public static final int attrIndex230 = 19;
    public static final int attrIndex231 = 12;
    public static final int attrIndex232 = 0;
    public static final int attrIndex233 = 2;
    public static final int attrIndex234 = 5;
    public static final int attrIndex235 = 59;
    public static final int attrIndex236 = 2;
    public static final int attrIndex237 = 20;
    public static final int attrIndex238 = 0;
    public static final int attrIndex239 = 13;
    public static final int attrIndex240 = 1;
    public static final int attrIndex241 = 3;
    public static final int attrIndex242 = 6;
    public static final int attrIndex243 = 60;
    public static final int attrIndex244 = 3;
    public static final int attrIndex245 = 21;
    public static final int attrIndex246 = 1;
    public static final int attrIndex247 = 14;
    public static final int attrIndex248 = 2;
    public static final int attrIndex249 = 4;
    public static final int attrIndex250 = 7;
    public static final int attrIndex251 = 61;
    public static final int attrIndex252 = 4;
    public static final int attrIndex253 = 22;
    public static final int attrIndex254 = 15;
    public static final int attrIndex255 = 5;
    public static final int attrIndex256 = 8;
    public static final int attrIndex257 = 62;
    public static final int attrIndex258 = 5;
    public static final int attrIndex259 = 23;
    public static final int attrIndex260 = 16;
    public static final int attrIndex261 = 6;
    public static final int attrIndex262 = 9;
    public static final int attrIndex263 = 63;
    public static final int attrIndex264 = 6;
    public static final int attrIndex265 = 24;
    public static final int attrIndex266 = 0;
    public static final int attrIndex267 = 19;
    public static final int attrIndex268 = 7;
    public static final int attrIndex269 = 10;
    /**
     * At 64, this is the largest value among the index fields. As a position it needs an array of
     * at least 65 elements. attrIdsA018, with 127 elements, qualifies; attrIdsA001, with 29, does
     * not.
     */
    public static final int attrIndex270 = 64;
    /**
     * The int[] fields are not constant variables. Each array is built once when the class is
     * initialized, and readers fetch it at run time, so edits to these lists reach existing
     * readers without rebuilding them. The first read of any field here triggers that
     * initialization. This list holds 29 values, so its valid positions run from 0 to 28.
     */
    public static final int[] attrIdsA001 = { 
        2130968649, 2130968656, 2130968657, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 
        2130968858, 2130968898, 2130968927, 2130968928, 2130968961, 2130969078, 2130969085, 2130969093, 
        2130969094, 2130969098, 2130969116, 2130969139, 2130969272, 2130969378, 2130969437, 2130969455, 
        2130969456, 2130969575, 2130969579, 2130969715, 2130969728 
    };
    /**
     * A one-element list, whose only valid position is 0. Its value 16842931 is also the first
     * element of attrIdsA040, attrIdsA063 and attrIdsA094.
     */
    public static final int[] attrIdsA002 = { 
        16842931
    };
    /**
     * The single value 16843071 is at position 0 here and in attrIdsA025, but at position 3 in
     * attrIdsA123. A position found in one list therefore says nothing about where the same value
     * sits in another.
     */
    public static final int[] attrIdsA003 = { 
        16843071
    };
    /**
     * This array has length 0 but is still a real, non-null array. A loop over it runs zero times,
     * and Arrays.binarySearch returns -1 for any key. Any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsA004 = { 
    };
    /**
     * Like every list in this class, its values are in ascending order with no repeats. This lets
     * Arrays.binarySearch find a value's position; for example, searching 2130969078 here returns
     * 3. A value added out of order would make such searches return wrong or negative results.
     */
    public static final int[] attrIdsA005 = { 
        2130968649, 2130968656, 2130968791, 2130969078, 2130969579, 2130969728 
    };
    /**
     * Two values, at positions 0 and 1. Neither value appears in any other list, so a value found
     * here identifies this array alone.
     */
    public static final int[] attrIdsA006 = { 
        2130968989, 2130969122 
    };
    /**
     * Eight values: one below 17,000,000, followed by seven above 2,130,000,000. Because the lists
     * are ascending, the smaller values come first in every list that mixes the two sizes.
     */
    public static final int[] attrIdsA007 = { 
        16842994, 2130968710, 2130968711, 2130969261, 2130969262, 2130969373, 2130969524, 2130969526 
    };
    /**
     * attrIdsA114 lists the same six values in the same order, but the two fields hold separate
     * array objects. attrIdsA008 == attrIdsA114 is false, while Arrays.equals on the two is true.
     * Code that compares arrays by reference will see them as different.
     */
    public static final int[] attrIdsA008 = { 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533 
    };
    public static final int[] attrIdsA009 = { 
        16842960, 16843161 
    };
    /**
     * 16843161 is the last element of attrIdsA009, at position 1, but the first element here, at
     * position 0. It is also the only element of attrIdsA115.
     */
    public static final int[] attrIdsA010 = { 
        16843161, 16843849, 16843850, 16843851 
    };
    /**
     * Eight values. The fourth, 2130968961, at position 3, recurs in many other lists at different
     * positions.
     */
    public static final int[] attrIdsA011 = { 
        16842964, 16843919, 16844096, 2130968961, 2130968990, 2130969251, 2130969252, 2130969565 
    };
    public static final int[] attrIdsA012 = { 
        2130969559, 2130969560, 2130969562, 2130969563 
    };
    public static final int[] attrIdsA013 = { 
        2130969246, 2130969247, 2130969248 
    };
    /**
     * Four values, so the valid positions are 0 to 3. Binary search for 2130969713 returns 2.
     */
    public static final int[] attrIdsA014 = { 
        16843033, 2130969549, 2130969713, 2130969714 
    };
    public static final int[] attrIdsA015 = { 
        16843074, 2130969709, 2130969710, 2130969711 
    };
    public static final int[] attrIdsA016 = { 
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 
    };
    /**
     * Twenty-two values, with positions 0 to 21. The first value, 16842804, also starts
     * attrIdsA016, attrIdsA026, attrIdsA079, attrIdsA124 and attrIdsA126.
     */
    public static final int[] attrIdsA017 = { 
        16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968940, 2130968941, 
        2130968942, 2130968943, 2130968945, 2130968946, 2130968947, 2130968948, 2130968965, 2130969021, 
        2130969052, 2130969061, 2130969166, 2130969254, 2130969630, 2130969685 
    };
    /**
     * 127 values, so the valid positions run from 0 to 126. The two values below 17,000,000 sit at
     * positions 0 and 1, and the remaining 125 are larger. Any position from 2 upward therefore
     * reads one of the larger values.
     */
    public static final int[] attrIdsA018 = { 
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 
        2130968610, 2130968611, 2130968616, 2130968619, 2130968620, 2130968621, 2130968622, 2130968642, 
        2130968685, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968712, 2130968713, 
        2130968740, 2130968749, 2130968804, 2130968805, 2130968806, 2130968808, 2130968809, 2130968810, 
        2130968811, 2130968828, 2130968830, 2130968840, 2130968868, 2130968918, 2130968923, 2130968924, 
        2130968930, 2130968935, 2130968952, 2130968953, 2130968957, 2130968958, 2130968960, 2130969093, 
        2130969110, 2130969257, 2130969258, 2130969259, 2130969260, 2130969263, 2130969264, 2130969265, 
        2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969407, 2130969408, 
        2130969409, 2130969436, 2130969438, 2130969467, 2130969469, 2130969470, 2130969471, 2130969497, 
        2130969502, 2130969504, 2130969505, 2130969537, 2130969538, 2130969593, 2130969653, 2130969655, 
        2130969656, 2130969657, 2130969659, 2130969660, 2130969661, 2130969662, 2130969673, 2130969674, 
        2130969730, 2130969731, 2130969733, 2130969734, 2130969775, 2130969792, 2130969793, 2130969794, 
        2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801 
    };
    /**
     * Twelve values, all above 2,130,000,000, so no small value sits at position 0 as it does in
     * many other lists.
     */
    public static final int[] attrIdsA019 = { 
        2130968650, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969095, 2130969096, 
        2130969315, 2130969386, 2130969770, 2130969771 
    };
    public static final int[] attrIdsA020 = { 
        16843065, 2130969083, 2130969117, 2130969330, 2130969516, 2130969518, 2130969745, 2130969748, 
        2130969750 
    };
    public static final int[] attrIdsA021 = { 
        2130968658, 2130968961, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969086, 
        2130969377, 2130969400, 2130969402, 2130969403 
    };
    public static final int[] attrIdsA022 = { 
        16843072, 2130969133 
    };
    public static final int[] attrIdsA023 = { 
        16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675, 
        2130968676, 2130968678, 2130968679, 2130968680, 2130969068, 2130969400, 2130969402, 2130969403, 
        2130969406, 2130969509, 2130969512 
    };
    /**
     * A single value at position 0; reading position 1 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsA024 = { 
        2130968626
    };
    public static final int[] attrIdsA025 = { 
        16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 
        2130968859, 2130968860, 2130968862, 2130968863, 2130968865 
    };
    /**
     * Forty-two values. The first seven are below 17,000,000 and the last 35 are above
     * 2,130,000,000, so positions 0 to 6 read small values and positions 7 to 41 read large ones.
     */
    public static final int[] attrIdsA026 = { 
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968743, 2130968744, 
        2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 
        2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769, 
        2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968977, 
        2130969084, 2130969099, 2130969104, 2130969485, 2130969509, 2130969512, 2130969520, 2130969675, 
        2130969690 
    };
    /**
     * Seven values. The last two are 2130969506 and 2130969529, which also make up the last two of
     * the three values in attrIdsA070. There they sit at positions 1 and 2 instead of 4 and 6.
     */
    public static final int[] attrIdsA027 = { 
        2130968742, 2130968761, 2130968762, 2130968763, 2130969506, 2130969527, 2130969529 
    };
    public static final int[] attrIdsA028 = { 
        2130969118, 2130969120, 2130969121 
    };
    public static final int[] attrIdsA029 = { 
        2130968780, 2130968783 
    };
    public static final int[] attrIdsA030 = { 
        2130968781, 2130969303, 2130969507 
    };
    public static final int[] attrIdsA031 = { 
        2130968795, 2130968796, 2130968797, 2130968866, 2130968992, 2130968993, 2130968994, 2130968995, 
        2130968996, 2130968997, 2130968998, 2130968999, 2130969006, 2130969063, 2130969318, 2130969492, 
        2130969494, 2130969566, 2130969715, 2130969717, 2130969718, 2130969725, 2130969729 
    };
    public static final int[] attrIdsA032 = { 
        2130969176, 2130969177 
    };
    public static final int[] attrIdsA033 = { 
        16843173, 16843551, 16844359, 2130968627, 2130969162 
    };
    public static final int[] attrIdsA034 = { 
        16843015, 2130968708, 2130968714, 2130968715 
    };
    /**
     * 124 values with positions 0 to 123, one of the longest lists here. It begins with 16842948,
     * the same value that starts attrIdsA036, attrIdsA038, attrIdsA061 and attrIdsA103 and is the
     * only element of attrIdsA132.
     */
    public static final int[] attrIdsA035 = { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
        16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
        16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968632, 2130968667, 
        2130968668, 2130968669, 2130968735, 2130968848, 2130968849, 2130968939, 2130969032, 2130969033, 2130969034, 
        2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 
        2130969044, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969074, 2130969178, 2130969179, 
        2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 
        2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 
        2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 
        2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 
        2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 
        2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969237, 
        2130969250, 2130969367, 2130969368, 2130969415, 2130969423, 2130969429, 2130969461, 2130969462, 2130969463, 
        2130969753, 2130969755, 2130969757, 2130969780 
    };
    public static final int[] attrIdsA036 = { 
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 
        16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 
        16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669, 2130968735, 2130968772, 
        2130968773, 2130968774, 2130968775, 2130968776, 2130968845, 2130968848, 2130968849, 2130969032, 2130969033, 
        2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 
        2130969043, 2130969044, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969074, 2130969169, 
        2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 
        2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 
        2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 
        2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 
        2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 
        2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 
        2130969233, 2130969237, 2130969245, 2130969250 
    };
    public static final int[] attrIdsA037 = { 
        2130968851, 2130969428 
    };
    /**
     * A long list of 122 values that shares most of its content with attrIdsA035. Because it has
     * extra values inserted early on, a shared value usually sits at a different position in the
     * two lists. For example, 16843551 is at position 13 in attrIdsA035 but at position 15 here.
     */
    public static final int[] attrIdsA038 = { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
        16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 
        2130968632, 2130968667, 2130968668, 2130968669, 2130968735, 2130968844, 2130968848, 2130968849, 2130968916, 
        2130968939, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 
        2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969046, 2130969047, 2130969048, 2130969049, 
        2130969050, 2130969074, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 
        2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 
        2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 
        2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 
        2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 
        2130969233, 2130969237, 2130969250, 2130969367, 2130969368, 2130969415, 2130969423, 2130969429, 2130969463, 
        2130969755, 2130969757 
    };
    public static final int[] attrIdsA039 = { 
        2130969161, 2130969564 
    };
    public static final int[] attrIdsA040 = { 
        16842931, 2130969172, 2130969173, 2130969175, 2130969224, 2130969235, 2130969236 
    };
    public static final int[] attrIdsA041 = { 
        2130968640, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968899, 
        2130968900, 2130968901, 2130969326 
    };
    public static final int[] attrIdsA042 = { 
        2130968638, 2130968639, 2130968666, 2130968803, 2130968944, 2130969067, 2130969536, 2130969697 
    };
    /**
     * The only value here, 2130968961, sits at position 12 in attrIdsA001, position 1 in
     * attrIdsA044 and position 3 in attrIdsA011. Positions are therefore meaningful only within a
     * single list.
     */
    public static final int[] attrIdsA043 = { 
        2130968961
    };
    public static final int[] attrIdsA044 = { 
        2130968794, 2130968961, 2130969000, 2130969084, 2130969520, 2130969525 
    };
    public static final int[] attrIdsA045 = { 
        2130968670, 2130968671 
    };
    public static final int[] attrIdsA046 = { 
        16842766, 2130968658, 2130968659, 2130968684, 2130968961, 2130968977, 2130969012, 2130969013, 
        2130969084, 2130969097, 2130969317, 2130969453, 2130969485, 2130969509, 2130969512, 2130969520, 
        2130969766 
    };
    public static final int[] attrIdsA047 = { 
        2130968670
    };
    public static final int[] attrIdsA048 = { 
        2130969150, 2130969255 
    };
    public static final int[] attrIdsA049 = { 
        2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059 
    };
    public static final int[] attrIdsA050 = { 
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969051, 2130969060, 2130969061, 2130969062, 
        2130969762 
    };
    /**
     * Three values at positions 0 to 2. The first two are below 17,000,000 and only the last is
     * large.
     */
    public static final int[] attrIdsA051 = { 
        16843017, 16843264, 2130969064 
    };
    public static final int[] attrIdsA052 = { 
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
        16844050, 16844051 
    };
    public static final int[] attrIdsA053 = { 
        16843173, 16844052 
    };
    public static final int[] attrIdsA054 = { 
        2130968629, 2130968681, 2130968702, 2130968867, 2130968889, 2130969111, 2130969112, 2130969113, 
        2130969114, 2130969398, 2130969487, 2130969488, 2130969490, 2130969784 
    };
    public static final int[] attrIdsA055 = { 
        2130969400, 2130969402, 2130969403, 2130969406 
    };
    public static final int[] attrIdsA056 = { 
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
        16843770, 16843840, 2130968891, 2130969066, 2130969367, 2130969369, 2130969753, 2130969755, 2130969757 
    };
    /**
     * This list and attrIdsA059 both have 21 values and agree on the first 16. They differ only at
     * the tail: this one ends with 2130969786 to 2130969790, while attrIdsA059 ends with
     * 2130969785 to 2130969789. Position 16 holds 2130969786 here and 2130969785 there, and
     * position 20 holds 2130969790 here and 2130969789 there.
     */
    public static final int[] attrIdsA057 = { 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
        2130968891, 2130969066, 2130969367, 2130969369, 2130969755, 2130969757, 2130969786, 2130969787, 2130969788, 
        2130969789, 2130969790 
    };
    public static final int[] attrIdsA058 = { 
        2130968891, 2130968939, 2130969066, 2130969159, 2130969369, 2130969415, 2130969417, 2130969418, 2130969419, 
        2130969420, 2130969530, 2130969755 
    };
    public static final int[] attrIdsA059 = { 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
        2130968891, 2130969066, 2130969367, 2130969369, 2130969755, 2130969757, 2130969785, 2130969786, 2130969787, 
        2130969788, 2130969789 
    };
    public static final int[] attrIdsA060 = { 
        2130969066, 2130969369, 2130969370, 2130969371, 2130969388, 2130969390, 2130969391, 2130969759, 
        2130969760, 2130969761, 2130969777, 2130969778, 2130969779 
    };
    /**
     * Seventy-eight values, with valid positions 0 to 77. The first nine are below 17,000,000, so
     * the large values start at position 9.
     */
    public static final int[] attrIdsA061 = { 
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968667, 
        2130968668, 2130968669, 2130968735, 2130968848, 2130968849, 2130969074, 2130969178, 2130969179, 2130969180, 
        2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 
        2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 
        2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 
        2130969208, 2130969209, 2130969210, 2130969211, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 
        2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 
        2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969237, 2130969250, 2130969316, 
        2130969320, 2130969329, 2130969333 
    };
    public static final int[] attrIdsA062 = { 
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968928, 2130968933, 2130969321, 2130969519 
    };
    public static final int[] attrIdsA063 = { 
        16842931, 16842996, 16842997, 16843137 
    };
    public static final int[] attrIdsA064 = { 
        2130969115, 2130969119 
    };
    public static final int[] attrIdsA065 = { 
        16843436, 16843437 
    };
    public static final int[] attrIdsA066 = { 
        2130968651, 2130968652, 2130968653, 2130968654 
    };
    public static final int[] attrIdsA067 = { 
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280 
    };
    public static final int[] attrIdsA068 = { 
        16843296
    };
    public static final int[] attrIdsA069 = { 
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968875, 
        2130968961, 2130969098, 2130969100, 2130969101, 2130969102, 2130969105, 2130969106, 2130969485, 
        2130969509, 2130969512, 2130969567, 2130969568 
    };
    public static final int[] attrIdsA070 = { 
        2130968741, 2130969506, 2130969529 
    };
    public static final int[] attrIdsA071 = { 
        16843277, 2130968904, 2130968905, 2130968906, 2130968907, 2130969384, 2130969468, 2130969802, 
        2130969803, 2130969804 
    };
    public static final int[] attrIdsA072 = { 
        16843191, 16843192, 16843193, 16843194, 2130969131, 2130969143, 2130969144, 2130969151, 2130969152, 
        2130969156 
    };
    public static final int[] attrIdsA073 = { 
        16843237, 2130968720, 2130968743, 2130968745, 2130968746, 2130968747, 2130969485, 2130969509, 2130969512, 
        2130969561, 2130969567, 2130969568 
    };
    public static final int[] attrIdsA074 = { 
        2130968714, 2130969767 
    };
    public static final int[] attrIdsA075 = { 
        2130968929, 2130968931, 2130968932, 2130968934 
    };
    /**
     * Holds the same two values in the same order as attrIdsA074, yet it is a separate array
     * object. Reference comparison between the two is false, while Arrays.equals is true.
     */
    public static final int[] attrIdsA076 = { 
        2130968714, 2130969767 
    };
    public static final int[] attrIdsA077 = { 
        2130969509, 2130969512 
    };
    public static final int[] attrIdsA078 = { 
        16843958, 16844159, 2130969254 
    };
    /**
     * Shares its last two values with attrIdsA078 at the same positions, 1 and 2. Only position 0
     * differs: 16842804 here against 16843958 there.
     */
    public static final int[] attrIdsA079 = { 
        16842804, 16844159, 2130969254 
    };
    public static final int[] attrIdsA080 = { 
        2130968782, 2130969160 
    };
    public static final int[] attrIdsA081 = { 
        2130969377, 2130969576, 2130969716 
    };
    public static final int[] attrIdsA082 = { 
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232 
    };
    /**
     * Twenty-three values: thirteen below 17,000,000 at positions 0 to 12, then ten large ones at
     * positions 13 to 22.
     */
    public static final int[] attrIdsA083 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
        16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968628, 2130968852, 
        2130969105, 2130969106, 2130969387, 2130969517, 2130969736
    };
    public static final int[] attrIdsA084 = { 
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969452, 2130969569 
    };
    public static final int[] attrIdsA085 = { 
        2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343 
    };
    public static final int[] attrIdsA086 = { 
        2130968631, 2130968632, 2130968939, 2130969366, 2130969368, 2130969415, 2130969461, 2130969462, 
        2130969463, 2130969755 
    };
    public static final int[] attrIdsA087 = { 
        2130969389, 2130969392 
    };
    public static final int[] attrIdsA088 = { 
        2130968635, 2130968890, 2130969169, 2130969344, 2130969367, 2130969521 
    };
    public static final int[] attrIdsA089 = { 
        2130968908, 2130969170 
    };
    public static final int[] attrIdsA090 = { 
        2130969627, 2130969628, 2130969629 
    };
    public static final int[] attrIdsA091 = { 
        16843093, 16843097, 16843173, 2130969274, 2130969509 
    };
    public static final int[] attrIdsA092 = { 
        2130968658, 2130968961, 2130969129, 2130969130, 2130969135, 2130969136, 2130969140, 2130969141, 
        2130969142, 2130969154, 2130969155, 2130969156, 2130969165, 2130969322 
    };
    public static final int[] attrIdsA093 = { 
        2130969077, 2130969138, 2130969323 
    };
    /**
     * Thirty-four values with positions 0 to 33. Four small values come first, so 2130968687 is at
     * position 4.
     */
    public static final int[] attrIdsA094 = { 
        16842931, 16842964, 16842973, 16843039, 2130968687, 2130968931, 2130968932, 2130968950, 2130968961, 
        2130969077, 2130969130, 2130969132, 2130969134, 2130969135, 2130969136, 2130969137, 2130969143, 2130969144, 
        2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969153, 2130969156, 2130969157, 2130969322, 
        2130969509, 2130969512, 2130969570, 2130969571, 2130969572, 2130969573, 2130969737 
    };
    public static final int[] attrIdsA095 = { 
        2130968779, 2130969625 
    };
    public static final int[] attrIdsA096 = { 
        2130968641, 2130968936, 2130968937, 2130968938, 2130969253, 2130969312, 2130969319, 2130969372, 
        2130969382, 2130969394, 2130969486, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969741, 
        2130969742, 2130969743 
    };
    public static final int[] attrIdsA097 = { 
        16843126, 16843465, 2130969397 
    };
    public static final int[] attrIdsA098 = { 
        2130969558 
    };
    public static final int[] attrIdsA099 = { 
        16842972, 16843551, 2130969212, 2130969367, 2130969780 
    };
    public static final int[] attrIdsA100 = { 
        2130969303 
    };
    public static final int[] attrIdsA101 = { 
        2130969331, 2130969769 
    };
    public static final int[] attrIdsA102 = { 
        2130969399, 2130969405 
    };
    public static final int[] attrIdsA103 = { 
        16842948, 16842987, 16842993, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969171, 
        2130969484, 2130969535, 2130969550 
    };
    public static final int[] attrIdsA104 = { 
        2130969124 
    };
    public static final int[] attrIdsA105 = { 
        2130968677 
    };
    public static final int[] attrIdsA106 = { 
        16842970, 16843039, 16843296, 16843364, 2130968784, 2130968843, 2130968910, 2130969069, 2130969107, 
        2130969168, 2130969464, 2130969465, 2130969495, 2130969496, 2130969574, 2130969585, 2130969783 
    };
    public static final int[] attrIdsA107 = { 
        2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968876, 2130968877, 2130968878, 
        2130968879, 2130968880 
    };
    public static final int[] attrIdsA108 = { 
        2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130969509, 
        2130969512, 2130969567, 2130969568 
    };
    public static final int[] attrIdsA109 = { 
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969075, 2130969076, 2130969163, 2130969164, 
        2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969706, 2130969707, 2130969708, 2130969712, 
        2130969745, 2130969746, 2130969747, 2130969749 
    };
    public static final int[] attrIdsA110 = { 
        2130969532, 2130969533, 2130969534 
    };
    public static final int[] attrIdsA111 = { 
        16843039, 2130968613, 2130968633, 2130968655, 2130968658, 2130968659, 2130968961, 2130969313 
    };
    public static final int[] attrIdsA112 = { 
        16842930, 16843126, 16843131, 16843362, 2130969437 
    };
    public static final int[] attrIdsA113 = { 
        16842960, 2130968850 
    };
    public static final int[] attrIdsA114 = { 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533 
    };
    public static final int[] attrIdsA115 = { 
        16843161
    };
    public static final int[] attrIdsA116 = { 
        2130968911
    };
    public static final int[] attrIdsA117 = { 
        16843044, 16843045, 16843074, 2130969523, 2130969543, 2130969589, 2130969590, 2130969594, 2130969703, 
        2130969704, 2130969705, 2130969744, 2130969751, 2130969752 
    };
    public static final int[] attrIdsA118 = { 
        2130969767 
    };
    public static final int[] attrIdsA119 = { 
        16842754, 16842994, 16843087 
    };
    /**
     * Twenty-six values, all above 2,130,000,000 and ascending. Binary search for the first,
     * 2130969597, returns 0, and for the last, 2130969624, returns 25.
     */
    public static final int[] attrIdsA120 = { 
        2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 
        2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 
        2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969620, 2130969622, 2130969623, 2130969624 
    };
    /**
     * Sixteen values. Twelve small ones occupy positions 0 to 11, and four large ones occupy
     * positions 12 to 15.
     */
    public static final int[] attrIdsA121 = { 
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
        16843692, 16844165, 2130969052, 2130969061, 2130969630, 2130969685 
    };
    public static final int[] attrIdsA122 = { 
        2130969680 
    };
    /**
     * Seventy-five values with positions 0 to 74. Five small values come first, so the large
     * values start at position 5.
     */
    public static final int[] attrIdsA123 = { 
        16842766, 16842906, 16843039, 16843071, 16843088, 2130968691, 2130968692, 2130968693, 2130968694, 
        2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968883, 2130968884, 
        2130968885, 2130968886, 2130968887, 2130968888, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 
        2130968974, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968991, 
        2130969079, 2130969080, 2130969081, 2130969082, 2130969087, 2130969088, 2130969089, 2130969090, 2130969410, 
        2130969411, 2130969412, 2130969413, 2130969414, 2130969425, 2130969426, 2130969427, 2130969449, 2130969450, 
        2130969451, 2130969509, 2130969512, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969582, 
        2130969583, 2130969584 
    };
    public static final int[] attrIdsA124 = { 
        16842804, 2130968975, 2130968976 
    };
    /**
     * Thirty values with valid positions 0 to 29. Two small values are followed by 28 large ones.
     */
    public static final int[] attrIdsA125 = { 
        16842927, 16843072, 2130968709, 2130968792, 2130968793, 2130968853, 2130968854, 2130968855, 2130968856, 
        2130968857, 2130968858, 2130969272, 2130969273, 2130969314, 2130969322, 2130969375, 2130969376, 2130969437, 
        2130969575, 2130969577, 2130969578, 2130969715, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 
        2130969724, 2130969726, 2130969727 
    };
    public static final int[] attrIdsA126 = { 
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658 
    };
    public static final int[] attrIdsA127 = { 
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
        16843840, 2130969753 
    };
    public static final int[] attrIdsA128 = { 
        16842960, 2130968648, 2130968846, 2130968847, 2130968955, 2130969170, 2130969364, 2130969415, 2130969551, 
        2130969754, 2130969756 
    };
    public static final int[] attrIdsA129 = { 
        2130968850, 2130969478, 2130969479, 2130969480, 2130969481 
    };
    public static final int[] attrIdsA130 = { 
        16842752, 16842970, 2130969401, 2130969404, 2130969695 
    };
    public static final int[] attrIdsA131 = { 
        16842964, 2130968658, 2130968659 
    };
    /**
     * One element, 16842948. The same value is also at position 1 in attrIdsA062 and at position 0
     * in several longer lists.
     */
    public static final int[] attrIdsA132 = { 
        16842948 
    };
    /**
     * The last field of the class holds three values at positions 0 to 2. It completes a set of
     * 133 arrays, attrIdsA001 to attrIdsA133, alongside 270 index constants, attrIndex001 to
     * attrIndex270.
     */
    public static final int[] attrIdsA133 = { 
        16842960, 16842994, 16842995 
    };
}
