-- ランキングサーバー（MySQL／MariaDB）のスキーマ：データベース android
-- テーブル名は FunctionAndroid.getRankingTableName／getRankingUserTableName（アプリ名 + ranking／user）

-- ランキング（RankingKind.MONTHLY_FALSE：insert ... values(?,?,now())）
create table if not exists opensevenranking (
	account varchar(255) not null,
	point bigint not null,
	time datetime not null
);

-- ランキングユーザー（insert ... values(?,?,?,?)）
create table if not exists opensevenuser (
	account varchar(255) not null primary key,
	name varchar(255) not null,
	old int,
	isMale int not null
);
