#!/usr/bin/env python3
"""Builds src/main/assets/vocabulary.db and stubs/server/data/wordbook/{wbId}_{version}.txt from
src/main/assets-src/vocabulary.txt (its format is described at its top). The same source gives the
same database every time.   usage: python3 tools/vocabdb.py"""
import os
import sqlite3

BASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
SOURCE = os.path.join(BASE, 'src/main/assets-src/vocabulary.txt')
DB = os.path.join(BASE, 'src/main/assets/vocabulary.db')
BOOKS = os.path.join(BASE, 'stubs/server/data/wordbook')

SCHEMA = '''
create table words (wid integer primary key, word text, meaning text, pe text, pu text, usage text,
  deformed text, synonym text, ra_title text, raa text,
  MS integer, HS integer, CET_4 integer, CET_6 integer, UNGEE integer, total_freq integer,
  study_count integer default 0, study_time integer default 0, fam_level integer default 0,
  fam_time text, collect integer default 0, collect_time text, learn_word integer default 0,
  need_upload integer default 0, update_time text);
create index words_word on words(word);
create table examples (eid integer primary key, es text, ces text, exam text, rid text);
create table ex_relation (eid integer, word text, rid text);
create index ex_relation_word on ex_relation(word);
create table motto (mid integer primary key, es text, ces text, author text, introduction text);
create table illustration (pid integer primary key, wid integer, word text, title text);
'''
EXAM = {'40001': '四级', '50001': '六级'}


def stored(text):
    """The app shows '#' as an apostrophe in words, usage, examples and mottos."""
    return text.replace("'", '#') if text else None


def phonetic(ipa):
    """WordShowUtils.showPhonetic reads pe/pu as the GBK bytes of UTF-8 text."""
    return '[%s]' % ipa.encode('utf-8').decode('gbk') if ipa else None


def parse():
    books, words, roots = [], [], []
    with open(SOURCE, encoding='utf-8') as f:
        for line in f:
            line = line.rstrip('\n')
            if not line or line.startswith('#'):
                continue
            if line.startswith('B '):
                books.append(line[2:].split())
            elif line.startswith('R '):
                roots.append(line[2:].split('|'))
            elif line.startswith('@'):
                wid, rest = line[1:].split(' ', 1)
                word, pe, pu, freq, book = rest.split('|')
                words.append({'wid': int(wid), 'word': word, 'pe': pe, 'pu': pu or pe, 'book': book,
                              'freq': [int(n) for n in freq.split(',')] if freq else [0] * 5,
                              'meaning': [], 'e': [], 'x': [], 'm': [], 'i': []})
            elif line[1:2] == ':' and line[0] in 'fusexmi':
                key, value = line[0], line[2:]
                words[-1][key] = value if key in 'fus' else words[-1][key] + [value]
            else:
                words[-1]['meaning'].append(line)
    return books, words, roots


def build(books, words, roots):
    if os.path.exists(DB):
        os.remove(DB)
    db = sqlite3.connect(DB)
    db.executescript(SCHEMA)
    raa = {}
    for title, text in roots:
        for segment in text.split('----'):
            raa[segment.split('：')[0]] = (title, text)
    eid, exam_eid, mid, pid = 0, {}, 900000, 0
    for w in words:
        phrase = w['wid'] > 800000
        title, root = raa.get(w['word'], (None, None))
        db.execute('insert into words (wid, word, meaning, pe, pu, usage, deformed, synonym, ra_title, raa,'
                   ' MS, HS, CET_4, CET_6, UNGEE, total_freq) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                   [w['wid'], w['word'], '\n'.join(w['meaning']), phonetic(w['pe']), phonetic(w['pu']),
                    stored(w.get('u')), w.get('f'), w.get('s'), title, root] + w['freq'] + [sum(w['freq'])])
        for example in w['e']:
            eid += 1
            rid = 'ARRAY' if phrase else 'COMMON'
            es, ces = example.split('|')
            db.execute('insert into examples values (?,?,?,?,?)', (eid, stored(es), ces, None, rid))
            db.execute('insert into ex_relation values (?,?,?)', (eid, w['word'], rid))
        for example in w['x']:
            # eids of a book's exam examples lie in its range (ExampleDelegate lists those first)
            n = exam_eid[w['book']] = exam_eid.get(w['book'], int(w['book']) // 1000 * 100000) + 1
            es, ces = example.split('|')
            db.execute('insert into examples values (?,?,?,?,?)', (n, stored(es), ces, EXAM[w['book']], 'EXAM'))
            db.execute('insert into ex_relation values (?,?,?)', (n, w['word'], 'EXAM'))
        for motto in w['m']:
            mid += 1
            es, ces, author, introduction = motto.split('|')
            db.execute('insert into motto values (?,?,?,?,?)', (mid, stored(es), ces, author, introduction))
            db.execute('insert into ex_relation values (?,?,?)', (mid, w['word'], 'motto'))
        for title in w['i']:
            pid += 1
            db.execute('insert into illustration values (?,?,?,?)', (pid, w['wid'], w['word'], title))
    db.commit()
    db.execute('vacuum')
    db.close()
    os.makedirs(BOOKS, exist_ok=True)
    for wb_id, version in books:
        with open(os.path.join(BOOKS, '%s_%s.txt' % (wb_id, version)), 'w', encoding='utf-8') as f:
            f.writelines(w['word'] + '\n' for w in words if w['book'] == wb_id)


if __name__ == '__main__':
    build(*parse())
