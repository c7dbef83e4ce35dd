-- ensongs: English collection, notes A# and B
-- Plain SQLite, one statement per ";" line end. Read-only at run time.
-- authors.users: 0 collection/other, 1 one performer, 2 group.
-- authors.priority: 1 film author (under ПЕС_И_К), 2 cartoon author (under ПЕС_И_М),
--   250 collection shown under its own name, 100 ordinary author, 150/140 the two category rows.
-- songs.album = albums.album_order of the same author (0 = no album).
-- chords/uk_chords: chord = fret per string (hex, x = muted), low string first,
--   fingers per string (0 = none); barre "0" or fret+first string+last string (1 = highest),
--   first = top fret shown (hex). uk_chords.tuning: 1 GCEA, 2 DGBE, 3 ADF#B.
-- patterns: numbers, fret, start_string, end_string, header, footer (one char per step).
CREATE TABLE authors (_id INTEGER PRIMARY KEY, short_name TEXT, name TEXT, users INTEGER, priority INTEGER);
CREATE TABLE albums (_id INTEGER PRIMARY KEY, author_short_name TEXT, album_order INTEGER, album_title TEXT);
CREATE TABLE songs (_id INTEGER PRIMARY KEY, author_short_name TEXT, album INTEGER, song_order INTEGER, title TEXT, text TEXT);
CREATE TABLE links (_id INTEGER PRIMARY KEY, author TEXT, linked_author TEXT);
CREATE TABLE env (_id INTEGER PRIMARY KEY, name TEXT, value TEXT);
CREATE TABLE chords (_id INTEGER PRIMARY KEY, root TEXT, type TEXT, bass TEXT, chord TEXT, fingers TEXT, barre TEXT, first TEXT, inversion INTEGER);
CREATE TABLE uk_chords (_id INTEGER PRIMARY KEY, root TEXT, type TEXT, bass TEXT, chord TEXT, fingers TEXT, barre TEXT, first TEXT, inversion INTEGER, tuning INTEGER);
CREATE TABLE patterns (_id INTEGER PRIMARY KEY, numbers TEXT, fret TEXT, start_string TEXT, end_string TEXT, header TEXT, footer TEXT);
CREATE TABLE songs_patterns (_id INTEGER PRIMARY KEY, song_id INTEGER, pattern_id INTEGER);
INSERT INTO authors VALUES
(1,'TRAD','Traditional',0,250),
(2,'MIRA_H','Mira Hollis',1,100),
(3,'CEDAR','The Cedar Lanterns',2,100);
INSERT INTO albums VALUES
(1,'MIRA_H',1,'First Steps'),
(2,'MIRA_H',2,'Winter Lights');
INSERT INTO links VALUES
(1,'MIRA_H','CEDAR'),
(2,'CEDAR','MIRA_H');
-- newest songs: _id > prev_songs (7); earlier: prev_prev_songs (3) < _id <= prev_songs
INSERT INTO env VALUES (1,'prev_songs','7'),
(2,'prev_prev_songs','3');
INSERT INTO songs VALUES (1,'TRAD',0,1,'Amazing Grace',
'G          G7          C         G
Amazing grace! How sweet the sound
G                      D
That saved a wretch like me!
G          G7         C         G
I once was lost, but now am found,
Em          D        G
Was blind, but now I see.');
INSERT INTO songs VALUES (2,'TRAD',0,2,'Greensleeves',
'Am           G
Alas, my love, you do me wrong
F              E
To cast me off discourteously,
Am              G
For I have loved you well and long,
F           E           Am
Delighting in your company.');
INSERT INTO songs VALUES (3,'TRAD',0,3,'Shenandoah',
'D              G       D
Oh Shenandoah, I long to see you,
Bm       G          A
Away, you rolling river,
D              F#m      Bm
Oh Shenandoah, I long to see you,
G          A          D
Away, I''m bound away
A                   D
Across the wide Missouri.');
INSERT INTO songs VALUES (4,'TRAD',0,4,'Clementine',
'F                  C7
In a cavern, in a canyon,
C7              F
Excavating for a mine,
F          A#          F
Dwelt a miner, forty-niner,
C7              F
And his daughter Clementine.');
INSERT INTO songs VALUES (5,'TRAD',0,5,'Red River Valley',
'C                              G
From this valley they say you are going,
G7                                    C
We will miss your bright eyes and sweet smile,
C                                   F
For they say you are taking the sunshine
C/G              G7          C
That has brightened our pathway a while.');
INSERT INTO songs VALUES (6,'MIRA_H',1,1,'Morning Road',
'E                C#m
Morning breaks across the hill,
A                 B7
Dew is shining, air is still,
E                 C#m
Take my hand and walk with me,
A            B7           E
Down the road to the open sea.');
INSERT INTO songs VALUES (7,'MIRA_H',1,2,'Paper Boats',
'Dm                A#
Paper boats upon the stream,
C                 F
Carry every little dream,
Dm                A#
Sailing far beyond the bend,
A7                    Dm
Round the world and home again.');
INSERT INTO songs VALUES (8,'MIRA_H',2,1,'Winter Lights',
'Am                 Dm
Winter lights in every window,
E7                 Am
Snow is falling soft and slow,
Am                 Dm
Hold the candle, hold it steady,
E7                 Am
Home is where the embers glow.');
INSERT INTO songs VALUES (9,'MIRA_H',0,1,'Long Way Home',
'D                    Bm
Long way home and the night is deep,
G                  A
Stars above me, the world asleep,
D              D7             G
Every mile is a song I keep,
G            A           D
Singing softly, homeward bound.');
INSERT INTO songs VALUES (10,'CEDAR',0,1,'Open Sky',
'G                    Em
Open sky and an open door,
C                     D
Nothing less and nothing more,
G                    Em
Sing it loud along the shore,
C         D          G
We are here forevermore.');
INSERT INTO songs VALUES (11,'CEDAR',0,2,'River Song',
'Em               Am
River running to the sea,
B7               Em
Carry all my songs for me,
Em               Am
Under willow, over stone,
C          B7           Em
Never leave me all alone.');
INSERT INTO chords (root,type,bass,chord,fingers,barre,first,inversion) VALUES
('C','','','x32010','032010','0','1',1),
('C','','G','332010','342010','0','1',1),
('C','7','','x32310','032410','0','1',1),
('C#','m','','x46654','013421','415','4',1),
('D','','','xx0232','000132','0','1',1),
('D','7','','xx0212','000213','0','1',1),
('D','m','','xx0231','000231','0','1',1),
('E','','','022100','023100','0','1',1),
('E','7','','020100','020100','0','1',1),
('E','m','','022000','023000','0','1',1),
('F','','','133211','134211','116','1',1),
('F#','m','','244222','134111','216','2',1),
('G','','','320003','210003','0','1',1),
('G','7','','320001','320001','0','1',1),
('G','m','','355333','134111','316','3',1),
('A','','','x02220','001230','0','1',1),
('A','7','','x02020','002030','0','1',1),
('A','m','','x02210','002310','0','1',1),
('A','m','','577555','134111','516','5',2),
('A#','','','x13331','012341','115','1',1),
('B','m','','x24432','013421','215','2',1),
('B','7','','x21202','021304','0','1',1);
INSERT INTO uk_chords (root,type,bass,chord,fingers,barre,first,inversion,tuning) VALUES
('C','','','0003','0003','0','1',1,1),
('C','','G','0003','0003','0','1',1,1),
('C','7','','0001','0001','0','1',1,1),
('C#','m','','1104','1204','0','1',1,1),
('D','','','2220','1230','0','1',1,1),
('D','7','','2223','1112','214','2',1,1),
('D','m','','2210','2310','0','1',1,1),
('E','','','4442','2341','0','1',1,1),
('E','7','','1202','1203','0','1',1,1),
('E','m','','0432','0321','0','1',1,1),
('F','','','2010','2010','0','1',1,1),
('F#','m','','2120','2130','0','1',1,1),
('G','','','0232','0132','0','1',1,1),
('G','7','','0212','0213','0','1',1,1),
('G','m','','0231','0231','0','1',1,1),
('A','','','2100','2100','0','1',1,1),
('A','7','','0100','0100','0','1',1,1),
('A','m','','2000','2000','0','1',1,1),
('A#','','','3211','3211','112','1',1,1),
('B','m','','4222','3111','213','2',1,1),
('B','7','','2322','1211','214','2',1,1),
('C','','','2010','2010','0','1',1,2),
('C','','G','x010','0010','0','1',1,2),
('C','7','','2310','2410','0','1',1,2),
('C#','m','','6654','3421','0','4',1,2),
('D','','','0232','0132','0','1',1,2),
('D','7','','0212','0213','0','1',1,2),
('D','m','','0231','0231','0','1',1,2),
('E','','','2100','2100','0','1',1,2),
('E','7','','0100','0100','0','1',1,2),
('E','m','','2000','2000','0','1',1,2),
('F','','','3211','3211','112','1',1,2),
('F#','m','','4222','3111','213','2',1,2),
('G','','','0003','0003','0','1',1,2),
('G','7','','0001','0001','0','1',1,2),
('G','m','','0333','0111','313','1',1,2),
('A','','','2220','1230','0','1',1,2),
('A','7','','2020','2030','0','1',1,2),
('A','m','','2210','2310','0','1',1,2),
('A#','','','3331','2341','0','1',1,2),
('B','m','','4432','3421','0','1',1,2),
('B','7','','1202','1203','0','1',1,2),
('C','','','3211','3211','112','1',1,3),
('C','','G','3565','1243','0','3',1,3),
('C','7','','1211','1211','114','1',1,3),
('C#','m','','4222','3111','213','2',1,3),
('D','','','0003','0003','0','1',1,3),
('D','7','','0001','0001','0','1',1,3),
('D','m','','0333','0111','313','1',1,3),
('E','','','2220','1230','0','1',1,3),
('E','7','','2223','1112','214','2',1,3),
('E','m','','2210','2310','0','1',1,3),
('F','','','0331','0231','0','1',1,3),
('F#','m','','0432','0321','0','1',1,3),
('G','','','2010','2010','0','1',1,3),
('G','7','','2310','2310','0','1',1,3),
('G','m','','1013','1024','0','1',1,3),
('A','','','0232','0132','0','1',1,3),
('A','7','','0212','0213','0','1',1,3),
('A','m','','0231','0231','0','1',1,3),
('A#','','','1343','1243','0','1',1,3),
('B','m','','2000','2000','0','1',1,3),
('B','7','','0100','0100','0','1',1,3);
INSERT INTO patterns VALUES
(1,'04210421','50004000','00000000','00000000','adbaadba','00000000'),
(2,'v^v^','0000','6161','1414','aaaa','00*0');
INSERT INTO songs_patterns VALUES
(1,2,1),
(2,1,2);
