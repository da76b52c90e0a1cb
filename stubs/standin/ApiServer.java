package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.raltatia.whatsinthefoto.remote.api.dto.FriendCreateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendEvaluateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendSolveResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.LobbyResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PlayerDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PuzzleDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingSetResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.SeasonResultDto;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the game's duel server (remote/api: UserApiService and ApiService, at 4pics-api-prod/-dev), which can't be
 * reached here. An HTTP server on this machine that keeps players, league matches, friend games and season rankings in
 * memory and answers each call with the DTOs of remote/api/dto. Its puzzles are those of a puzzle file it is given (the
 * shipped assets/photodata.txt: id, poolId, solution). Its rules, as the app reads them:
 * - user/register makes a player (token, id, league 0 with 1 star: the app's tutorial league); calls without a known token get 401.
 * - a league match (pvp/start) is five puzzles against the recorded times of another player's finished match nearest in
 *   ranking; while nobody has finished one, against the stand-in's house player, solving each puzzle in 2 seconds a letter
 *   (unsolved beyond 30). It answers the rankings for won/lost/drawn; the match's outcome, counted from the ghost the next
 *   pvp/lobby or pvp/start sends (more solved, then less time; unsolved counts 30 s), moves the player to one of them.
 *   The app's own tutorial match (matchId -1) counts by the same rule. Won: a star more, past the league's stars
 *   (league + 1, at most 5) into the next league with 1 star; league 13 is the legend league, entered at its last place, where
 *   a win is a place up. Lost: from league 5 on a star less, below 0 stars into the league before; in the legend league a place
 *   down. Drawn: no change.
 * - a season is a calendar month (UTC); the server's operator may end it early (POST season/end, no token: not a call of the
 *   app's), the next season being the next month. The first call in a new season records the last season's ranking
 *   (ranking history, lastSeasonResult) and starts the player two leagues lower (not below league 1) with 1 star.
 * - a friend game (pvp/friend/create with the friend's id) is a series of five-puzzle matches both play; a match both
 *   played scores a point for its winner, and the next match starts once both have seen the outcome (solve with
 *   evaluated=true, or evaluate).
 * Start it with: java -cp target/classes:GSON_JAR standin.ApiServer PUZZLE_FILE PORT, and point the app at it with the
 * setting whatsinthefoto.api=http://127.0.0.1:PORT/ (a system property).
 */
public final class ApiServer
{
    private static final int HOUSE_SECONDS_PER_LETTER = 2, TIME_LIMIT = 30, LEGEND = 13;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Puzzle> puzzles = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<Long, Match> matches = new HashMap<>();
    private final Map<Long, Game> games = new LinkedHashMap<>();
    private final List<Player> legends = new ArrayList<>();
    /** Seasons the operator ended early: the current season is that many months on. */
    private int seasonsEnded;
    private final Player house = new Player();
    private long nextId = 1;
    /** The server started last in this JVM (a test that started it looks at what it holds). */
    private static ApiServer last;

    private static final class Puzzle
    {
        int id, poolId;
        String solution;
    }

    private final class Player
    {
        final String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        String name, pushToken;
        int league, stars = 1, season = currentSeason(), reports;
        final List<SeasonResultDto> history = new ArrayList<>();
    }

    /** A league match: its puzzles, who played them in what seconds (0: unsolved), and the rankings it may lead to. */
    private static final class Match
    {
        long id;
        Player player, opponent;
        List<PuzzleDto> puzzles;
        List<Integer> opponentSeconds, playerSeconds;
        RankingDto won, lost, drawn;
    }

    private static final class Game
    {
        long id;
        Player a, b;
        final Map<Player, Integer> score = new HashMap<>();
        final List<Round> rounds = new ArrayList<>();
    }

    private static final class Round
    {
        int nr;
        List<PuzzleDto> puzzles;
        final Map<Player, List<Integer>> seconds = new HashMap<>();
        final List<Player> evaluated = new ArrayList<>();
    }

    private ApiServer(File puzzleFile, int port) throws IOException
    {
        for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(puzzleFile.toPath()), StandardCharsets.UTF_8)).getAsJsonArray())
        {
            Puzzle puzzle = gson.fromJson(element, Puzzle.class);
            if (puzzle.solution != null) puzzles.add(puzzle);
        }
        house.name = "Foto";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves on [port] (0: any free port) and answers its base URL, the value for the setting whatsinthefoto.api. */
    public static String start(File puzzleFile, int port) throws IOException
    {
        last = new ApiServer(puzzleFile, port);
        return "http://127.0.0.1:" + last.server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException
    {
        System.out.println("Game server stand-in at " + start(new File(args[0]), Integer.parseInt(args[1])));
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int code = 200;
        Object body;
        synchronized (this)
        {
            String path = exchange.getRequestURI().getPath();
            Player player = null;
            for (Player p : players.values()) if (p.token.equals(q.get("token"))) player = p;
            if (path.equals("/user/register"))
            {
                Player p = new Player();
                players.put(p.id, p);
                body = Collections.singletonMap("token", p.token);
            }
            else if (path.equals("/season/end"))
            {
                seasonsEnded++;
                body = "";
            }
            else if (player == null)
            {
                code = 401;
                body = "unknown token";
            }
            else
            {
                body = answer(path, q, player);
                if (body == null) code = 404;
            }
        }
        byte[] bytes = (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /** The answer to a call of a registered [player], null for an unknown call, game or user. */
    private Object answer(String path, Map<String, String> q, Player player)
    {
        switch (path)
        {
            case "/user/name":
                player.name = q.get("name");
                return "";
            case "/user/name/report":
                Player reported = house.id.equals(q.get("userId")) ? house : players.get(q.get("userId"));
                if (reported == null) return null;
                reported.reports++;
                return "";
            case "/user/pushtoken":
                player.pushToken = q.get("pushToken");
                return "";
            case "/pvp/lobby":
            case "/pvp/start":
                if (q.get("name") != null) player.name = q.get("name");
                SeasonResultDto lastSeason = startSeason(player, q.get("lastSeenSeasonId"));
                finishMatch(player, q.get("matchId"), q.get("ghost"), q.get("outcome"));
                return path.equals("/pvp/lobby") ? lobby(player, lastSeason) : start(player, lastSeason);
            case "/pvp/ranking/set":
                int stars = Integer.parseInt(q.get("stars"));
                setRanking(player, new RankingDto(Integer.parseInt(q.get("league")), Integer.MAX_VALUE, stars));
                return new RankingSetResponseDto(dto(player));
            case "/pvp/ranking/history":
                startSeason(player, null);
                return Collections.singletonMap("seasonResults", player.history);
            case "/pvp/friend/create":
                Player friend = players.get(q.get("opponentId"));
                if (friend == null || friend == player) return null;
                for (Game game : games.values())
                    if ((game.a == player && game.b == friend) || (game.a == friend && game.b == player))
                        return new FriendCreateResponseDto(dto(game, player), false);
                Game game = new Game();
                game.id = nextId++;
                game.a = player;
                game.b = friend;
                game.score.put(player, 0);
                game.score.put(friend, 0);
                addRound(game);
                games.put(game.id, game);
                return new FriendCreateResponseDto(dto(game, player), true);
            case "/pvp/friend/solve":
            case "/pvp/friend/evaluate":
                Game g = games.get(Long.parseLong(q.get("gameId")));
                if (g == null || (g.a != player && g.b != player)) return null;
                Round round = null;
                for (Round r : g.rounds) if (r.nr == Integer.parseInt(q.get("round"))) round = r;
                if (round == null) return null;
                if (path.endsWith("solve"))
                {
                    if (q.get("name") != null) player.name = q.get("name");
                    if (round.seconds.containsKey(player)) return null;
                    round.seconds.put(player, seconds(q.get("solvedTimes")));
                    if (round.seconds.size() == 2)
                    {
                        List<Integer> other = round.seconds.get(g.a == player ? g.b : g.a);
                        int outcome = outcome(round.seconds.get(player), other);
                        Player winner = outcome == 1 ? player : outcome == -1 ? (g.a == player ? g.b : g.a) : null;
                        if (winner != null) g.score.put(winner, g.score.get(winner) + 1);
                    }
                    if (!"true".equals(q.get("evaluated")))
                    {
                        return new FriendSolveResponseDto(dto(g, player));
                    }
                }
                if (round.seconds.size() == 2 && !round.evaluated.contains(player))
                {
                    round.evaluated.add(player);
                    if (round.evaluated.size() == 2 && g.rounds.get(g.rounds.size() - 1) == round) addRound(g);
                }
                return path.endsWith("solve") ? new FriendSolveResponseDto(dto(g, player)) : new FriendEvaluateResponseDto(dto(g, player));
            default:
                return null;
        }
    }

    private LobbyResponseDto lobby(Player player, SeasonResultDto lastSeason)
    {
        List<FriendGameDto> friendGames = new ArrayList<>();
        int maxPoolId = 0;
        for (Game game : games.values())
        {
            if (game.a != player && game.b != player) continue;
            friendGames.add(dto(game, player));
            maxPoolId = Math.max(maxPoolId, maxPoolId(game.rounds.get(game.rounds.size() - 1).puzzles));
        }
        return new LobbyResponseDto(currentSeason(), nextSeasonStart(), dto(player), friendGames,
                maxPoolId > 0 ? maxPoolId : null, null, lastSeason);
    }

    private Map<String, Object> start(Player player, SeasonResultDto lastSeason)
    {
        Match match = new Match();
        match.id = nextId++;
        match.player = player;
        Match recorded = null;
        for (Match m : matches.values())
        {
            if (m.playerSeconds == null || m.player == player) continue;
            if (recorded == null || Math.abs(level(m.player) - level(player)) < Math.abs(level(recorded.player) - level(player)))
                recorded = m;
        }
        if (recorded != null)
        {
            match.opponent = recorded.player;
            match.puzzles = recorded.puzzles;
            match.opponentSeconds = recorded.playerSeconds;
        }
        else
        {
            match.opponent = house;
            house.league = Math.min(player.league, LEGEND - 1);
            house.stars = Math.min(player.stars, maxStars(house.league));
            match.puzzles = newPuzzles();
            match.opponentSeconds = new ArrayList<>();
            for (PuzzleDto puzzle : match.puzzles)
            {
                int seconds = HOUSE_SECONDS_PER_LETTER * solution(puzzle.getId()).length();
                match.opponentSeconds.add(seconds > TIME_LIMIT ? 0 : seconds);
            }
        }
        match.won = rankingAfter(player, 1);
        match.lost = rankingAfter(player, -1);
        match.drawn = rankingAfter(player, 0);
        matches.put(match.id, match);

        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("matchId", match.id);
        dto.put("seasonId", currentSeason());
        dto.put("puzzles", match.puzzles);
        dto.put("ghost", match.opponentSeconds);
        dto.put("user", dto(player));
        dto.put("opponent", dto(match.opponent));
        Map<String, RankingDto> results = new LinkedHashMap<>();
        results.put("won", match.won);
        results.put("lost", match.lost);
        results.put("drawn", match.drawn);
        dto.put("resultRankings", results);
        dto.put("lastSeasonResult", lastSeason);
        dto.put("maxPoolId", maxPoolId(match.puzzles));
        return dto;
    }

    /** Counts the player's last league match (or the app's tutorial match, -1) with the seconds it sent. */
    private void finishMatch(Player player, String matchId, String ghost, String outcomeName)
    {
        if (matchId == null) return;
        Match match = matches.get(Long.parseLong(matchId));
        int outcome = "won".equals(outcomeName) ? 1 : "lost".equals(outcomeName) ? -1 : 0;
        if (match != null && match.player == player && match.playerSeconds == null)
        {
            match.playerSeconds = ghost != null ? seconds(ghost) : Arrays.asList(0, 0, 0, 0, 0);
            int counted = outcome(match.playerSeconds, match.opponentSeconds);
            setRanking(player, counted > 0 ? match.won : counted < 0 ? match.lost : match.drawn);
        }
        else if (matchId.equals("-1") && player.league == 0)
        {
            setRanking(player, rankingAfter(player, outcome));
        }
    }

    /** The player's ranking after an outcome (1 won, -1 lost, 0 drawn). */
    private RankingDto rankingAfter(Player player, int outcome)
    {
        int league = player.league, stars = player.stars;
        if (league == LEGEND)
        {
            return new RankingDto(LEGEND, Math.max(1, Math.min(legends.indexOf(player) + 1 - outcome, legends.size())), null);
        }
        if (outcome > 0 && ++stars > maxStars(league))
        {
            league++;
            stars = 1;
        }
        else if (outcome < 0 && league >= 5 && --stars < 0)
        {
            stars = maxStars(--league) - 1;
        }
        return league == LEGEND ? new RankingDto(LEGEND, legends.size() + 1, null) : new RankingDto(league, null, stars);
    }

    private void setRanking(Player player, RankingDto ranking)
    {
        legends.remove(player);
        player.league = Math.min(ranking.getLeague(), LEGEND);
        if (player.league == LEGEND)
        {
            legends.add(Math.max(0, Math.min(ranking.getPosition() - 1, legends.size())), player);
        }
        else
        {
            player.stars = ranking.getStars();
        }
    }

    private SeasonResultDto startSeason(Player player, String lastSeenSeasonId)
    {
        if (player.season != currentSeason())
        {
            player.history.add(new SeasonResultDto(player.season, dto(player).getRanking()));
            player.season = currentSeason();
            setRanking(player, new RankingDto(Math.max(Math.min(player.league, 1), player.league - 2), null, 1));
        }
        for (SeasonResultDto result : player.history)
            if (String.valueOf(result.getSeasonId()).equals(lastSeenSeasonId)) return result;
        return null;
    }

    private PlayerDto dto(Player player)
    {
        RankingDto ranking = player.league == LEGEND ? new RankingDto(LEGEND, legends.indexOf(player) + 1, null)
                : new RankingDto(player.league, null, player.stars);
        return new PlayerDto(player.id, player.name, ranking);
    }

    /** A number for how near two players' rankings are. */
    private int level(Player player)
    {
        return player.league * 10 + (player.league == LEGEND ? -legends.indexOf(player) : player.stars);
    }

    private FriendGameDto dto(Game game, Player player)
    {
        Player friend = game.a == player ? game.b : game.a;
        List<FriendGameDto.FriendMatchDto> rounds = new ArrayList<>();
        for (Round round : game.rounds)
        {
            rounds.add(new FriendGameDto.FriendMatchDto(round.nr, round.seconds.get(player), round.seconds.get(friend),
                    round.puzzles, round.evaluated.contains(player)));
        }
        return new FriendGameDto(game.id, game.score.get(player), new FriendDto(friend.id, friend.name, game.score.get(friend)), rounds);
    }

    private void addRound(Game game)
    {
        Round round = new Round();
        round.nr = game.rounds.size() + 1;
        round.puzzles = newPuzzles();
        game.rounds.add(round);
    }

    /** Five puzzles of the puzzle file, each with its image order and its solution's letters mixed with others to 12 keys. */
    private List<PuzzleDto> newPuzzles()
    {
        List<Puzzle> shuffled = new ArrayList<>(puzzles);
        Collections.shuffle(shuffled, random);
        List<PuzzleDto> chosen = new ArrayList<>();
        for (Puzzle puzzle : shuffled.subList(0, Math.min(5, shuffled.size())))
        {
            List<Character> keys = new ArrayList<>();
            for (char c : puzzle.solution.toCharArray()) keys.add(c);
            while (keys.size() < 12) keys.add((char) ('A' + random.nextInt(26)));
            Collections.shuffle(keys, random);
            StringBuilder letters = new StringBuilder();
            for (char c : keys) letters.append(c);
            List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
            Collections.shuffle(order, random);
            chosen.add(new PuzzleDto(puzzle.id, letters.toString(), order));
        }
        return chosen;
    }

    private String solution(int puzzleId)
    {
        for (Puzzle puzzle : puzzles) if (puzzle.id == puzzleId) return puzzle.solution;
        return "";
    }

    private int maxPoolId(List<PuzzleDto> chosen)
    {
        int max = 0;
        for (PuzzleDto dto : chosen) for (Puzzle puzzle : puzzles) if (puzzle.id == dto.getId()) max = Math.max(max, puzzle.poolId);
        return max;
    }

    /** 1 if [a] beat [b] (more solved, then less time; 0 is unsolved and counts 30 seconds), -1 if lost, 0 drawn. */
    private static int outcome(List<Integer> a, List<Integer> b)
    {
        int[] scoreAndTime = new int[4];
        for (int s : a) { scoreAndTime[0] += s > 0 ? 1 : 0; scoreAndTime[1] += s > 0 ? s : TIME_LIMIT; }
        for (int s : b) { scoreAndTime[2] += s > 0 ? 1 : 0; scoreAndTime[3] += s > 0 ? s : TIME_LIMIT; }
        if (scoreAndTime[0] != scoreAndTime[2]) return scoreAndTime[0] > scoreAndTime[2] ? 1 : -1;
        return Integer.compare(scoreAndTime[3], scoreAndTime[1]);
    }

    private static List<Integer> seconds(String ghost)
    {
        List<Integer> seconds = new ArrayList<>();
        for (String s : ghost.split(",")) seconds.add(Integer.parseInt(s.trim()));
        return seconds;
    }

    private static int maxStars(int league)
    {
        return Math.min(league + 1, 5);
    }

    private int currentSeason()
    {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).plusMonths(seasonsEnded);
        return now.getYear() * 100 + now.getMonthValue();
    }

    private int nextSeasonStart()
    {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).plusMonths(seasonsEnded);
        return (int) now.withDayOfMonth(1).toLocalDate().plusMonths(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }
}
